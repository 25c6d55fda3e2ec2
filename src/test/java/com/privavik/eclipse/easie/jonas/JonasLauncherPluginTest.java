/*
 * Tests the plug-in's startup and its configuration check, each plug-in loaded on a new preference
 * file. The first test expects getInstance to keep the earlier plug-in while a later one still
 * sees a value set on the earlier one's store. The second fills one setting at a time and expects
 * getValidationMessage to give the next prompt, in the order home, base, JAAS config, security
 * policy, JDK. Once every check passes, it expects the derived JDK, library and endorsed paths to
 * be stored.
 */
package com.privavik.eclipse.easie.jonas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.Test;

public class JonasLauncherPluginTest {

	@Test
	public void startupKeepsTheFirstInstanceAndMigratesItsPreferences() throws Exception {
		StandIns.newPlugin();
		JonasLauncherPlugin first = JonasLauncherPlugin.getInstance();
		assertEquals("JOnAS home directory (JONAS_ROOT):", first.getResourceString("prompt.jonashome"));
		// An unknown key comes back as the key itself, not null and not an exception.
		assertEquals("no.such.key", first.getResourceString("no.such.key"));
		// Set only on the first store, so finding it in the second plug-in's new store shows it
		// was copied over.
		first.getPreferenceStore().setValue("MIGRATION_CHECK", "kept");

		JonasLauncherPlugin second = StandIns.newPlugin();
		// Loading another plug-in does not replace the instance getInstance gives.
		assertSame(first, JonasLauncherPlugin.getInstance());
		assertEquals("kept", second.getPreferenceStore().getString("MIGRATION_CHECK"));
	}

	@Test
	public void configurationCheckPromptsInOrderThenStoresTheDerivedPaths() throws Exception {
		JonasLauncherPlugin plugin = StandIns.newPlugin();
		IPreferenceStore store = plugin.getPreferenceStore();
		Jonas server = new Jonas4(plugin);
		String home = StandIns.HOME;

		assertEquals(plugin.getResourceString("prompt.jonashome"), server.getValidationMessage());
		// A file inside the home is refused just like an empty value, so an existing path alone
		// does not satisfy the home check.
		store.setValue("JONAS_HOME", home + "/conf/java.policy");
		assertEquals(plugin.getResourceString("prompt.jonashome"), server.getValidationMessage());
		store.setValue("JONAS_HOME", home);
		assertEquals(plugin.getResourceString("prompt.jonasbase"), server.getValidationMessage());
		store.setValue("JONAS_BASE", home);
		// The JAAS config is asked for before the security policy, the reverse of the order the
		// page lists them in.
		assertEquals(plugin.getResourceString("prompt.jaasconfig"), server.getValidationMessage());
		store.setValue("JAAS_CONFIG", home + "/conf/jaas.config");
		assertEquals(plugin.getResourceString("prompt.securitypolicy"), server.getValidationMessage());
		store.setValue("SECURITY_POLICY", home + "/conf/java.policy");
		// The home folder exists but holds no bin/java, so it is not taken as a JDK and the JDK
		// prompt comes next.
		store.setValue("JDK_INSTALLATION_NAME", home);
		assertEquals("Choose the JDK to run JOnAS with:", server.getValidationMessage());

		store.setValue("JDK_INSTALLATION_NAME", StandIns.JDK);
		// The expected LIBRARY_PATH below joins with ':', so this case assumes ':' is
		// File.pathSeparator.
		store.setValue("OPT_LIBRARYPATH1", "/lib/one:/lib/two");
		// Passing the check also stores derived values: JDK_HOME as the JDK folder, LIBRARY_PATH
		// as the JDK's bin followed by OPT_LIBRARYPATH1, all quoted as one value, and ENDORSED_DIR
		// as the home's lib/endorsed, quoted.
		assertNull(server.getValidationMessage());
		assertEquals(StandIns.JDK, store.getString("JDK_HOME"));
		assertEquals('"' + StandIns.JDK + "/bin:/lib/one:/lib/two\"", store.getString("LIBRARY_PATH"));
		assertEquals('"' + home + "/lib/endorsed\"", store.getString("ENDORSED_DIR"));
	}
}
