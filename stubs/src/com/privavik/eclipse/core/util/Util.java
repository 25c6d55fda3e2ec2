package com.privavik.eclipse.core.util;

import com.privavik.eclipse.core.JavaVMUtility;
import com.privavik.eclipse.core.PrivavikCoreException;

import java.io.File;

/**
 * Stand-in for the maker's path and JDK helpers.
 */
public class Util {

	public static String flipPathSeparatorsForward(String path) {
		return path.replace('\\', '/');
	}

	/**
	 * Returns the folder of the named JDK, or throws when no JDK has that name.
	 */
	public static String getJavaVMLocation(String jdkName) throws PrivavikCoreException {
		File location = JavaVMUtility.getVMInstallLocation(jdkName);
		if (location == null) {
			throw new PrivavikCoreException("Unknown JDK: " + jdkName);
		}
		return location.getAbsolutePath();
	}
}
