package com.privavik.eclipse.core;

/**
 * Stand-in for the maker's licence check. No licence can be had here, so it always refuses: no
 * key, setting or argument passes it.
 */
public class vU {

	public static void B__111164asdlkfjw2asl_23(boolean a, boolean b) {
		throw new IllegalStateException("No licence: the licence check refuses");
	}
}
