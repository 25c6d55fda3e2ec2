package com.privavik.eclipse.core;

import com.privavik.eclipse.wdt.jsp.debug.JSPSourceLocator;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.Launch;

/**
 * Stand-in for the maker's JDK launching helper, which in the IDE hands over to its launch
 * machinery. A JDK name is the folder of a JDK holding bin/java; the empty name is the JDK that
 * runs the host. Launches run that JDK's bin/java as a process of their own.
 */
public class JavaVMUtility {

	public static File getVMInstallLocation(String jdkName) {
		File location = jdkName.length() == 0 ? new File(System.getProperty("java.home")) : new File(jdkName);
		return new File(location, "bin/java").isFile() ? location : null;
	}

	public static File getVMInstall(String jdkName) {
		return getVMInstallLocation(jdkName);
	}

	/**
	 * Runs the main class in the JDK, with the process's output on the console. Debug mode adds a
	 * JDWP agent on a free loopback port. With wait, returns once the VM has ended.
	 */
	public static Launch execute(String mainClass, String[] classpath, String[] vmArgs, String[] programArgs,
			String workingDirectory, File vmInstall, boolean debug, String name, JSPSourceLocator sourceLocator,
			boolean wait) throws CoreException {
		try {
			List<String> command = new ArrayList<String>();
			command.add(new File(vmInstall, "bin/java").getPath());
			if (debug) {
				try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
					command.add("-agentlib:jdwp=transport=dt_socket,server=y,suspend=n,address=127.0.0.1:"
							+ socket.getLocalPort());
				}
			}
			command.addAll(split(String.join(" ", vmArgs)));
			command.add("-classpath");
			command.addAll(split(String.join(File.pathSeparator, classpath)));
			command.add(mainClass);
			command.addAll(split(String.join(" ", programArgs)));
			Process process = new ProcessBuilder(command).directory(new File(split(workingDirectory).get(0)))
					.redirectErrorStream(true).start();
			Thread output = new Thread(() -> {
				try {
					process.getInputStream().transferTo(System.out);
				} catch (IOException e) {
					// the process is gone
				}
			});
			output.start();
			if (wait) {
				process.waitFor();
				output.join();
			}
			return new Launch(name, debug ? "debug" : "run", command);
		} catch (IOException | InterruptedException e) {
			throw new PrivavikCoreException(e);
		}
	}

	/**
	 * Stands for the IDE's debug view: prints the launch.
	 */
	public static void showInDebugger(Launch launch) {
		System.out.println("[" + launch.getName() + ", " + launch.getLaunchMode() + "] "
				+ String.join(" ", launch.getCommandLine()));
	}

	public static ILaunchConfigurationWorkingCopy createLaunchConfiguration(String mainClass, String[] classpath,
			String[] vmArgs, String[] programArgs, String workingDirectory, File vmInstall, boolean debug,
			String serverId, String serverName, JSPSourceLocator sourceLocator) {
		Map<String, String> attributes = new LinkedHashMap<String, String>();
		attributes.put("mainClass", mainClass);
		attributes.put("classpath", String.join(File.pathSeparator, classpath));
		attributes.put("vmArguments", String.join(" ", vmArgs));
		attributes.put("programArguments", String.join(" ", programArgs));
		attributes.put("workingDirectory", workingDirectory);
		attributes.put("jdk", String.valueOf(vmInstall));
		attributes.put("mode", debug ? "debug" : "run");
		return new ILaunchConfigurationWorkingCopy() {
			public Map<String, String> getAttributes() {
				return attributes;
			}

			public String toString() {
				return serverName + " (" + serverId + ") " + attributes;
			}
		};
	}

	/**
	 * Splits a command line: white space parts arguments, double quotes group and are dropped.
	 */
	private static List<String> split(String line) {
		List<String> arguments = new ArrayList<String>();
		StringBuilder argument = null;
		boolean quoted = false;
		for (char c : line.toCharArray()) {
			if (Character.isWhitespace(c) && !quoted) {
				if (argument != null) arguments.add(argument.toString());
				argument = null;
				continue;
			}
			if (argument == null) argument = new StringBuilder();
			if (c == '"') quoted = !quoted;
			else argument.append(c);
		}
		if (argument != null) arguments.add(argument.toString());
		return arguments;
	}
}
