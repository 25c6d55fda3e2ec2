package com.privavik.eclipse.easie.core;

import com.privavik.eclipse.core.JavaVMUtility;

import java.io.IOException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

/**
 * Stand-in for the maker's server plug-in base class. Its preferences live in a JFace preference
 * file that persists between runs: the system property jonas.preferences names it, and
 * jonas.prefs in the working folder is the default.
 */
public abstract class EASIEPlugin {

	private static EASIEPlugin defaultPlugin;

	private final IPluginDescriptor descriptor;
	private final PreferenceStore preferenceStore;
	private ResourceBundle resourceBundle;

	public EASIEPlugin(IPluginDescriptor descriptor) {
		this.descriptor = descriptor;
		if (defaultPlugin == null) {
			defaultPlugin = this;
		}
		preferenceStore = new PreferenceStore(System.getProperty("jonas.preferences", "jonas.prefs"));
		try {
			preferenceStore.load();
		} catch (IOException e) {
			// no file yet: a new store
		}
	}

	public static EASIEPlugin getDefault() {
		return defaultPlugin;
	}

	public IPluginDescriptor getDescriptor() {
		return descriptor;
	}

	public IPreferenceStore getPreferenceStore() {
		return preferenceStore;
	}

	public PreferenceStore getPluginPreferences() {
		return preferenceStore;
	}

	/**
	 * Copies into the second store each value the first has and the second lacks.
	 */
	public void migratePreferencesToSubclassStoreIfNeeded(PreferenceStore from, PreferenceStore to) {
		if (from == to) return;
		for (String name : from.preferenceNames()) {
			if (!to.contains(name)) {
				to.setValue(name, from.getString(name));
			}
		}
	}

	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}

	public void setResourceBundle(ResourceBundle resourceBundle) {
		this.resourceBundle = resourceBundle;
	}

	public void log(String message) {
		System.err.println(message);
	}

	/**
	 * Called by the host once the plug-in is loaded; the stand-in has nothing more to set up.
	 */
	public void startup() throws CoreException {
	}

	/**
	 * Returns null when JDK_INSTALLATION_NAME names a JDK, else the prompt to choose one.
	 */
	public String isConfigured() {
		if (JavaVMUtility.getVMInstallLocation(getPreferenceStore().getString("JDK_INSTALLATION_NAME")) == null) {
			return getResourceBundle().getString("prompt.jdk");
		}
		return null;
	}
}
