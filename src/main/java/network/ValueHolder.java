/*
 * Declares get, set and clear for one network state listener.
 */
package network;

public interface ValueHolder {

    NetworkMonitor.StateListener get();

    void set(NetworkMonitor.StateListener listener);

    void clear();
}
