package org.eclipse.debug.core;

import java.util.List;

/**
 * Stand-in for the IDE's launch: the process a launch started, its mode (run or debug) and the
 * command line it ran.
 */
public class Launch {

	private final String name;
	private final String launchMode;
	private final List<String> commandLine;
	private final Process process;

	public Launch(String name, String launchMode, List<String> commandLine, Process process) {
		this.name = name;
		this.launchMode = launchMode;
		this.commandLine = commandLine;
		this.process = process;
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
