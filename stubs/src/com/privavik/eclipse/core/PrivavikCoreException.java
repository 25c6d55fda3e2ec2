package com.privavik.eclipse.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Stand-in for the maker's core exception: a CoreException whose message is the one given, or
 * that of the wrapped exception.
 */
public class PrivavikCoreException extends CoreException {

	public PrivavikCoreException(String message) {
		super(new Status(IStatus.ERROR, "com.privavik.eclipse.core", 0, message, null));
	}

	public PrivavikCoreException(Exception e) {
		super(new Status(IStatus.ERROR, "com.privavik.eclipse.core", 0, e.getMessage(), e));
	}
}
