package org.eclipse.debug.core;

import java.util.Map;

/**
 * Stand-in for the IDE's launch configuration working copy: a name and its attributes.
 */
public interface ILaunchConfigurationWorkingCopy {

	String getName();

	Map<String, String> getAttributes();
}
