/*
 * Declares lookup of a host name to an address, which may fail with an unknown-host error.
 */
package network;

import java.net.InetAddress;
import java.net.UnknownHostException;

public interface HostResolver {

    InetAddress resolve(String host) throws UnknownHostException;
}
