/*
 * Tests the JOnAS 4 preference page by building its controls in a plain SWT shell and driving them
 * with synthetic events. Class setup loads a plug-in first, so getInstance is set before any page
 * is made, and opens one shell shared by every test. show builds a page and flattens its control
 * tree, so tests find fields by type and position. The tests check the labels shown, that a new
 * home fills the other paths, and what performOk stores. They also check what performOk tells the
 * server registry, and that the server's small image is made once.
 */
package com.privavik.eclipse.easie.jonas.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.jonas.Jonas4;
import com.privavik.eclipse.easie.jonas.JonasLauncherPlugin;
import com.privavik.eclipse.easie.jonas.StandIns;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The page is shown in a plain Shell, behind the licence check: init is never called.
 */
public class JonasLauncherPreferencePageTest {

	/**
	 * Shared by all tests; each page built adds its controls to it.
	 */
	private static Shell shell;

	@BeforeClass
	public static void openShell() throws Exception {
		StandIns.newPlugin();
		shell = new Shell(Display.getDefault());
	}

	@AfterClass
	public static void closeShell() {
		// Disposing the display also disposes the shell and every control made on it.
		shell.getDisplay().dispose();
	}

	/**
	 * Depth first with each parent before its children, so list order follows the page layout.
	 */
	private static void collect(Control control, List<Control> controls) {
		controls.add(control);
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) collect(child, controls);
		}
	}

	private static List<Control> show(JonasLauncherPreferencePage page) {
		page.createControl(shell);
		List<Control> controls = new ArrayList<Control>();
		collect(page.getControl(), controls);
		return controls;
	}

	private static List<Text> texts(List<Control> controls) {
		List<Text> texts = new ArrayList<Text>();
		for (Control control : controls) if (control instanceof Text) texts.add((Text) control);
		return texts;
	}

	@Test
	public void pageShowsItsSixFieldsWithTheBundleLabels() {
		JonasLauncherPlugin plugin = JonasLauncherPlugin.getInstance();
		List<String> labels = new ArrayList<String>();
		for (Control control : show(new Jonas4PreferencePage())) {
			if (control instanceof Label) labels.add(((Label) control).getText());
			if (control instanceof Group) labels.add(((Group) control).getText());
		}
		// Only presence is checked, not the order of the labels.
		for (String key : new String[] { "prompt.serverenablement", "prompt.jonashome", "prompt.jonasbase",
				"prompt.securitypolicy", "prompt.jaasconfig", "prompt.optprogramargs" }) {
			assertTrue(key, labels.contains(plugin.getResourceString(key)));
		}
	}

	@Test
	public void homeFillsTheOtherPathsAndOkStoresItsLibAndTellsTheRegistryOnce() {
		IPreferenceStore store = JonasLauncherPlugin.getInstance().getPreferenceStore();
		// Both values are set before the page is built so it loads them; enablement starts false
		// so that selecting the true button below is a change.
		store.setValue("SERVER_ENABLEMENT", false);
		store.setValue("JONAS_HOME", "/old/home");
		JonasLauncherPreferencePage page = new Jonas4PreferencePage();
		List<Control> controls = show(page);
		List<Text> texts = texts(controls);
		// Text order on this page is home, base, security policy, JAAS config.
		texts.get(0).setText("/new/home");
		// Setting the text fires no focus-out, and the other fields are filled only after
		// FocusOut, so the event is sent by hand.
		texts.get(0).notifyListeners(SWT.FocusOut, new Event());
		assertEquals("/new/home", texts.get(1).getText());
		assertEquals("/new/home/conf/java.policy", texts.get(2).getText());
		assertEquals("/new/home/conf/jaas.config", texts.get(3).getText());

		// The button whose data is the string "true" is selected and its Selection event sent, as
		// a click would be; that choice is what performOk reports as enabled.
		for (Control control : controls) {
			if (control instanceof Button && "true".equals(control.getData())) {
				((Button) control).setSelection(true);
				control.notifyListeners(SWT.Selection, new Event());
			}
		}
		// The registry is a static singleton, so its state carries across tests in the same run.
		EASIECore.ServerRegistry registry = EASIECore.getDefault().getServerRegistry();
		// A separate entry serves for the lookups because the registry keys by getId.
		Jonas4 server = new Jonas4(JonasLauncherPlugin.getInstance());
		assertTrue(page.performOk());
		// performOk derives JONAS_LIB_KEY as the home plus /lib.
		assertEquals("/new/home/lib", store.getString("JONAS_LIB_KEY"));
		assertTrue(registry.isServerEnabled(server));
		// Changed behind the page's back; a second OK with the choice unchanged leaves it false,
		// so the page tells the registry only when enablement changes.
		registry.setServerEnablement(server, false);
		page.performOk();
		assertFalse(registry.isServerEnabled(server));
	}

	@Test
	public void serverIconIsMadeOnceFromTheInstallFolder() {
		Jonas4 server = new Jonas4(JonasLauncherPlugin.getInstance());
		Image image = server.getSmallImage();
		assertNotNull(image);
		// The same Image object comes back, so it is made once and cached rather than remade per
		// call.
		assertSame(image, server.getSmallImage());
	}
}
