/*
 * Builds a grid preference page for a JOnAS server launcher, with fields for server enablement,
 * home and base directories, security policy and JAAS files, and extra program arguments.
 * Subclasses supply the preference store, plugin and server. When the home directory changes, the
 * base, policy and JAAS paths are refilled from it. On OK the values are stored, a lib path is
 * derived from the saved home, and the server registry is told about enablement only when it
 * differs from the last known value.
 */
package com.privavik.eclipse.easie.jonas.preference;

import com.privavik.eclipse.core.vU;
import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.core.IAppServer;
import com.privavik.eclipse.easie.core.ValidatingDirectoryFieldEditor;
import com.privavik.eclipse.easie.jonas.JonasLauncherPlugin;

import java.io.File;

import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public abstract class JonasLauncherPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	private DirectoryFieldEditor home = null;
	private DirectoryFieldEditor base = null;
	private DirectoryFieldEditor temp = null;
	
	private FileFieldEditor policy = null;
	private FileFieldEditor jaas = null;
	
	/**
	 * Enablement value last handed to the server registry, first read in the constructor, so
	 * performOk calls the registry only on a real change.
	 */
	private boolean originalEnabledSetting;
	
	protected abstract void initPreferenceStore();
	
	protected abstract JonasLauncherPlugin getPlugin();

	public JonasLauncherPreferencePage() {
		super(FieldEditorPreferencePage.GRID);
		// Must run before the enablement is read on the next line. Being called from this
		// constructor, subclass implementations run before the subclass's own field initializers.
		initPreferenceStore();
		originalEnabledSetting = getEnablementSetting();
	}

	protected abstract IAppServer getServer();
	
	protected void createFieldEditors() {
		JonasLauncherPlugin plugin = getPlugin();
		
		// The radio group stores the strings "true" or "false", which getBoolean reads back in
		// getEnablementSetting.
		addField(new RadioGroupFieldEditor(
				"SERVER_ENABLEMENT", //$NON-NLS-1$
				plugin.getResourceString("prompt.serverenablement"),
				1,
				new String[][]{
					{ plugin.getResourceString("prompt.serverenablement.enable"), "true" }, //$NON-NLS-1$ //$NON-NLS-2$
					{ plugin.getResourceString("prompt.serverenablement.disable"), "false" }  //$NON-NLS-1$ //$NON-NLS-2$
				},
				getFieldEditorParent(),
				true
		));	
		
		// Home and base are kept in fields so propertyChange can recognise home as the event
		// source and overwrite base.
		addField(home = new ValidatingDirectoryFieldEditor(
			"JONAS_HOME", //$NON-NLS-1$
			plugin.getResourceString("prompt.jonashome"), 
			getFieldEditorParent()));
		
		addField(base = new ValidatingDirectoryFieldEditor(
			"JONAS_BASE", //$NON-NLS-1$
			plugin.getResourceString("prompt.jonasbase"), 
			getFieldEditorParent()));
		
		addField(policy = new FileFieldEditor(
			"SECURITY_POLICY", //$NON-NLS-1$
			plugin.getResourceString("prompt.securitypolicy"), 
			getFieldEditorParent()));
		
		addField(jaas = new FileFieldEditor(
			"JAAS_CONFIG", //$NON-NLS-1$
			plugin.getResourceString("prompt.jaasconfig"), 
			getFieldEditorParent()));

		addField(new StringFieldEditor(
			"OPT_PROGRAM_ARGS", //$NON-NLS-1$
			plugin.getResourceString("prompt.optprogramargs"), 
			getFieldEditorParent()));		
	}

	public boolean performOk() {
		// The field editors store first, so the lib path is derived from the home being saved.
		boolean result = super.performOk();
		IPreferenceStore store = getPreferenceStore();
		String homeval = store.getString("JONAS_HOME"); //$NON-NLS-1$
		// Example: a home of "/opt/jonas" on a Unix system stores "/opt/jonas/lib".
		store.setValue(
			"JONAS_LIB_KEY", //$NON-NLS-1$
			new StringBuffer(String.valueOf(homeval)).append(File.separator).append("lib").toString()); //$NON-NLS-1$

		// Skipped when the field editors failed to store. Updating the remembered value stops
		// later OK presses from repeating the registry call.
		if (result) {			
			boolean newValue = getEnablementSetting();
			if (newValue != originalEnabledSetting) {
				EASIECore.getDefault().getServerRegistry().setServerEnablement(getServer(), newValue);
				originalEnabledSetting = newValue;
			}
		}
		return result;
	}
	
	private boolean getEnablementSetting() {
		return getPlugin().getPreferenceStore().getBoolean("SERVER_ENABLEMENT"); //$NON-NLS-1$
	}
	
	public void init(IWorkbench workbench) {
		vU.B__111164asdlkfjw2asl_23(true, true);		
	}
	
	public void propertyChange(PropertyChangeEvent event) {
		// Changing the home directory resets base, security policy and JAAS config paths
		if (null != base && null != home && home.equals(event.getSource())) {
			String newValue = event.getNewValue().toString();
			newValue = ValidatingDirectoryFieldEditor.removeSeparatorFromPathIfNeeded(newValue);
			base.setStringValue(newValue);
			// Example: a home of "/opt/jonas" gives "/opt/jonas/conf/java.policy" here and
			// "/opt/jonas/conf/jaas.config" below.
			policy.setStringValue(new StringBuffer(String.valueOf(newValue)).append(File.separator)
					.append("conf").append(File.separator)
					.append("java.policy").toString()); //$NON-NLS-1$
			jaas.setStringValue(new StringBuffer(String.valueOf(newValue)).append(File.separator)
					.append("conf").append(File.separator)
					.append("jaas.config").toString()); //$NON-NLS-1$
		}
		// Passed on for every event so the base page still handles it.
		super.propertyChange(event);
	}

}
