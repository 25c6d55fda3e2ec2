package org.objectweb.jonas.server;

import java.util.Arrays;

/**
 * Stand-in for JOnAS 4's bootstrap: hands control to the class named by its first argument,
 * with the other arguments.
 */
public class Bootstrap {

	public static void main(String[] args) throws Exception {
		Class.forName(args[0]).getMethod("main", String[].class)
				.invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
	}
}
