package org.eclipse.debug.core;

import java.util.Map;

/**
 * Stand-in for the IDE's launch configuration working copy: its attributes.
 */
public interface ILaunchConfigurationWorkingCopy {

	Map<String, String> getAttributes();
}
