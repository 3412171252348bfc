/*
 * Checks whether a TCP service answers by resolving the host and opening a socket to the given
 * port. It returns true only when the connection opens, its timeout can be read and the socket
 * closes. Lookup, connect, I/O and security exceptions are caught and turned into false. main runs
 * the check from the command line with verbose output, and printInfo writes socket options to
 * standard error.
 */
package edu.berkeley.mip.net;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * This utility provides a single method to check that a network service is available.
 * Currently the only service supported is TCP.
 */

public class ServiceCheck {

	public static boolean checkServiceIsAvailable(String host, int port, boolean verbose) {
     	InetAddress address = null;
		try {
			address = InetAddress.getByName(host);
		} catch (UnknownHostException uhe){
			// An unresolvable host returns false before any socket is attempted, and nothing is
			// printed.
			return false;
		}

		try {
			// Opening the connection is the real availability test; a refused connection goes to
			// the ConnectException branch.
			Socket socket = new Socket (address, port);
			if (verbose) {
				printInfo(socket);
			}
			try {
				System.err.println("SO_TIMEOUT: " + socket.getSoTimeout());
			} catch (SocketException e) {
				e.printStackTrace();
				return false;
			}
			socket.close();
			return true;
		}catch (ConnectException e){
        	// ConnectException is a subclass of IOException, so its handler has to come before the
        	// IOException one.
        	System.err.println("Caught ConnectException: " + e.getClass().getName());
        	e.printStackTrace();

        	return false;

        }catch (IOException e1){
        	System.err.println("Caught IOException: " + e1.getClass().getName());
        	e1.printStackTrace();
        	return false;

        } catch (SecurityException e){
        	e.printStackTrace();
        	return false;
        }
	}

	public static void main(String[] args) {
		// args[0] is the host and args[1] the port; a missing argument or a non-numeric port
		// throws before any check runs.
		boolean isAvailable = ServiceCheck.checkServiceIsAvailable(args[0], new Integer(args[1]).intValue(), true);
		System.err.println("connect to: " + args[0] + " at: " + args[1] + " " + isAvailable);
	}

	static void printInfo(Socket socket){
		// The first SocketException stops the output, so the options after it are not printed.
		try {
			System.err.println("PORT: " + socket.getPort());
			System.err.println("SO_RCVBUF: " + socket.getReceiveBufferSize());
			System.err.println("SO_SNDBUF: " + socket.getSendBufferSize());
			System.err.println("SO_LINGER: " + socket.getSoLinger());
			System.err.println("SO_TIMEOUT: " + socket.getSoTimeout());
			System.err.println("SO_TCP_NODELAY: " + socket.getTcpNoDelay());

        } catch (SocketException e) {
        	e.printStackTrace();
        }
	}
}
