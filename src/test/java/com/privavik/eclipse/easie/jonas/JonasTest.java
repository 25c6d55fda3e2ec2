package com.privavik.eclipse.easie.jonas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.privavik.eclipse.core.PrivavikCoreException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.Test;

public class JonasTest {

	@Test
	public void jspPathsMapToClassNamesAndBack() throws Exception {
		Jonas server = new Jonas4(StandIns.newPlugin());
		// Folders become package segments under org.apache.jsp and ".jsp" becomes "_jsp":
		// /admin/list.jsp gives org.apache.jsp.admin.list_jsp.
		String index = server.javaClassnameNameForJspPath("/index.jsp");
		String list = server.javaClassnameNameForJspPath("/admin/list.jsp");
		assertEquals("org.apache.jsp.index_jsp", index);
		assertEquals("org.apache.jsp.admin.list_jsp", list);
		assertEquals("/index.jsp", server.jspPathForJavaClassname(index));
		assertEquals("/admin/list.jsp", server.jspPathForJavaClassname(list));
		// Though it has the generated form, this name is returned unchanged rather than as
		// /other.jsp.
		assertEquals("org.apache.jsp.other_jsp", server.jspPathForJavaClassname("org.apache.jsp.other_jsp"));
		// isProducedBy accepts generated JSP class names and rejects an ordinary class.
		assertTrue(server.isProducedBy(list));
		assertFalse(server.isProducedBy("com.example.Page"));
	}

	@Test
	public void deploymentFoldersFollowTheType() throws Exception {
		JonasLauncherPlugin plugin = StandIns.newPlugin();
		plugin.getPreferenceStore().setValue("JONAS_BASE", "/opt/jonas");
		Jonas server = new Jonas4(plugin);
		// Type 1 maps to webapps, 2 to ejbjars, and 3 and 4 both to apps, each as an autoload
		// folder under JONAS_BASE.
		assertEquals("/opt/jonas/webapps/autoload", server.getPackagedDeploymentLocation(1));
		assertEquals("/opt/jonas/ejbjars/autoload", server.getExplodedDeploymentLocation(2));
		assertEquals("/opt/jonas/apps/autoload", server.getPackagedDeploymentLocation(4));
		assertEquals("/opt/jonas/apps/autoload", server.getPackagedDeploymentLocation(3));
	}

	/**
	 * The timeout bounds the waits below, which loop until their text shows up.
	 */
	@Test(timeout = 60000)
	public void startInDebugThenStop() throws Exception {
		JonasLauncherPlugin plugin = StandIns.newPlugin();
		// A new base folder under target, so the jonas.base the server prints can be matched
		// exactly.
		String base = Files.createTempDirectory(Paths.get("target"), "base").toAbsolutePath().toString();
		StandIns.configure(plugin.getPreferenceStore(), base);
		plugin.getPreferenceStore().setValue("START_IS_DEBUG", true);
		Jonas server = new Jonas4(plugin);
		PrintStream console = System.out;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// The launch copies the server process's output to System.out, so swapping it here
		// captures the server console.
		System.setOut(new PrintStream(output, true));
		try {
			server.start();
			waitFor(output, "JOnAS started: install.root=" + StandIns.HOME + " jonas.base=" + base);
			// START_IS_DEBUG makes the launch add a JDWP agent on a free loopback port.
			assertTrue(output.toString().contains("-agentlib:jdwp=transport=dt_socket,server=y,suspend=n,address=127.0.0.1:"));
			// Shutdown runs the admin tool, which connects to the server's port; the server then
			// ends and prints that it stopped.
			server.shutdown();
			waitFor(output, "JOnAS stopped");
		} finally {
			// Restored even when a wait or assertion fails, so later tests print to the real
			// console.
			System.setOut(console);
		}
	}

	/**
	 * Polls every 100 ms with no limit of its own; a text that never comes is ended only by the
	 * test timeout.
	 */
	private static void waitFor(ByteArrayOutputStream output, String text) throws InterruptedException {
		while (!output.toString().contains(text)) {
			Thread.sleep(100);
		}
	}

	@Test
	public void startWithoutAHomeFailsWithItsPrompt() throws Exception {
		JonasLauncherPlugin plugin = StandIns.newPlugin();
		try {
			// With no JONAS_HOME the start fails before any launch, carrying the same prompt the
			// configuration check gives first.
			new Jonas4(plugin).start(false);
			fail();
		} catch (PrivavikCoreException e) {
			assertEquals(plugin.getResourceString("prompt.jonashome"), e.getMessage());
		}
	}

	@Test
	public void launchConfigurationOnANewStoreHoldsTheDerivedPaths() throws Exception {
		JonasLauncherPlugin plugin = StandIns.newPlugin();
		IPreferenceStore store = plugin.getPreferenceStore();
		StandIns.configure(store, StandIns.HOME);
		// Built without running anything and without calling getValidationMessage first, with the
		// home also serving as the base.
		Map<String, String> attributes = new Jonas4(plugin).createLaunchConfiguration().getAttributes();
		// The derived paths appear anyway: tools.jar from the chosen JDK ends the classpath, and
		// the VM arguments carry the quoted library path and endorsed folder.
		assertTrue(attributes.get("classpath").endsWith(StandIns.JDK + "/lib/tools.jar"));
		assertTrue(attributes.get("vmArguments").contains("-Djava.library.path=\"" + StandIns.JDK + "/bin\""));
		assertTrue(attributes.get("vmArguments").contains("-Djava.endorsed.dirs=\"" + StandIns.HOME + "/lib/endorsed\""));
	}
}
