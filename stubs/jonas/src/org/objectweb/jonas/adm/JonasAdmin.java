package org.objectweb.jonas.adm;

import java.net.InetAddress;
import java.net.Socket;

import org.objectweb.jonas.server.Server;

/**
 * Stand-in for JOnAS 4's administration tool: with -s it tells the running server to stop, and
 * fails when none runs.
 */
public class JonasAdmin {

	public static void main(String[] args) throws Exception {
		new Socket(InetAddress.getLoopbackAddress(), Server.PORT).close();
		System.out.println("JonasAdmin: stop sent");
	}
}
