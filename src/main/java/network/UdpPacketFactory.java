/*
 * Declares creation of datagram packets, with or without a destination address and port, and of
 * datagram sockets.
 */
package network;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public interface UdpPacketFactory {

    DatagramPacket newPacket(byte[] data);

    DatagramPacket newPacketTo(byte[] data, InetAddress address, int port);

    DatagramSocket newSocket() throws SocketException;
}
