/*
 * Adapts the shared JOnAS preference page to JOnAS 4: it reads and writes the loaded plug-in's own
 * store, so a plug-in must be loaded before the page is made, and getServer builds a new Jonas4 on
 * each call.
 */
package com.privavik.eclipse.easie.jonas.preference;

import com.privavik.eclipse.easie.core.IAppServer;
import com.privavik.eclipse.easie.jonas.Jonas4;
import com.privavik.eclipse.easie.jonas.JonasLauncherPlugin;

/**
 * The JOnAS 4 preference page.
 */
public class Jonas4PreferencePage extends JonasLauncherPreferencePage {

	protected void initPreferenceStore() {
		setPreferenceStore(getPlugin().getPreferenceStore());
	}

	protected JonasLauncherPlugin getPlugin() {
		return JonasLauncherPlugin.getInstance();
	}

	protected IAppServer getServer() {
		return new Jonas4(getPlugin());
	}
}
