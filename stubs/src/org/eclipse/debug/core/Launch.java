package org.eclipse.debug.core;

import java.util.List;

/**
 * Stand-in for the IDE's launch: its mode (run or debug) and the command line it ran.
 */
public class Launch {

	private final String name;
	private final String launchMode;
	private final List<String> commandLine;

	public Launch(String name, String launchMode, List<String> commandLine) {
		this.name = name;
		this.launchMode = launchMode;
		this.commandLine = commandLine;
	}

	public String getName() {
		return name;
	}

	public String getLaunchMode() {
		return launchMode;
	}

	public List<String> getCommandLine() {
		return commandLine;
	}
}
