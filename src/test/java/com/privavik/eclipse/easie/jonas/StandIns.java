package com.privavik.eclipse.easie.jonas;

import host.ServersMenu;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Test helper: the plug-in loaded by the start on a new preference file, and the stand-in JOnAS
 * home and JDK.
 */
public class StandIns {

	public static final String HOME = new File("target/jonas").getAbsolutePath();
	public static final String JDK = new File("stubs/jdk5").getAbsolutePath();

	public static JonasLauncherPlugin newPlugin() throws IOException {
		System.setProperty("jonas.preferences", Files.createTempDirectory(Paths.get("target"), "jonas") + "/jonas.prefs");
		return ServersMenu.load();
	}

	public static void configure(IPreferenceStore store, String base) {
		store.setValue("JONAS_HOME", HOME);
		store.setValue("JONAS_BASE", base);
		store.setValue("SECURITY_POLICY", HOME + "/conf/java.policy");
		store.setValue("JAAS_CONFIG", HOME + "/conf/jaas.config");
		store.setValue("JDK_INSTALLATION_NAME", JDK);
	}
}
