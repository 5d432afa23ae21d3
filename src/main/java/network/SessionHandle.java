/*
 * Declares access to a session, plus shutdown and reset operations.
 */
package network;

import session.Session;

public interface SessionHandle {

    Session getSession();

    void shutdown();

    void reset();
}
