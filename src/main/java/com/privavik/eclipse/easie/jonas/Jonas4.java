/*
 * Names the JOnAS 4 server with a fixed id and display name; all other behaviour is inherited from
 * Jonas.
 */
package com.privavik.eclipse.easie.jonas;

/**
 * The JOnAS 4 server entry.
 */
public class Jonas4 extends Jonas {

	public Jonas4(JonasLauncherPlugin plugin) {
		super(plugin);
	}

	public String getId() {
		return "com.privavik.eclipse.easie.jonas.Jonas4";
	}

	public String getName() {
		return "JOnAS 4";
	}
}
