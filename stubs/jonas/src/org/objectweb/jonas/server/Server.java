package org.objectweb.jonas.server;

import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Stand-in for the JOnAS 4 server: prints what it was started with, then runs until JonasAdmin
 * connects to its loopback port to stop it.
 */
public class Server {

	public static final int PORT = 1099;

	public static void main(String[] args) throws Exception {
		try (ServerSocket socket = new ServerSocket(PORT, 1, InetAddress.getLoopbackAddress())) {
			System.out.println("JOnAS started: install.root=" + System.getProperty("install.root")
					+ " jonas.base=" + System.getProperty("jonas.base")
					+ " policy=" + System.getProperty("java.security.policy")
					+ " jaas=" + System.getProperty("java.security.auth.login.config"));
			socket.accept().close();
		}
		System.out.println("JOnAS stopped");
	}
}
