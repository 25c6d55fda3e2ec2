package com.privavik.eclipse.easie.core;

import java.io.File;

import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for the maker's directory field, a JFace DirectoryFieldEditor, which checks that the
 * folder exists.
 */
public class ValidatingDirectoryFieldEditor extends DirectoryFieldEditor {

	public ValidatingDirectoryFieldEditor(String name, String labelText, Composite parent) {
		super(name, labelText, parent);
	}

	/**
	 * Drops a trailing separator, so that "/opt/jonas/" gives "/opt/jonas"; a root stays whole.
	 */
	public static String removeSeparatorFromPathIfNeeded(String path) {
		if (path.length() > 1 && (path.endsWith("/") || path.endsWith(File.separator))) {
			return path.substring(0, path.length() - 1);
		}
		return path;
	}
}
