/*
 * Eclipse plugin class for the JOnAS launcher that holds its preference store and message bundle,
 * checks the configured paths, and derives launch preferences. The first constructed instance
 * becomes the static one returned by getInstance. isConfigured checks JOnAS settings in a fixed
 * order and returns the first prompt that applies. It then defers to the inherited check, and only
 * after both pass writes JDK_HOME, LIBRARY_PATH and ENDORSED_DIR, which the JonasConstant argument
 * templates read. Message lookup tries a local bundle, then the inherited bundle, then the
 * caller's default.
 */
package com.privavik.eclipse.easie.jonas;

import com.privavik.eclipse.core.JavaVMUtility;
import com.privavik.eclipse.core.ParameterizedArgument;
import com.privavik.eclipse.easie.core.EASIEPlugin;

import java.io.File;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IStartup;

/**
 * Provides utility support for Jonas plugins
 */
public class JonasLauncherPlugin extends EASIEPlugin implements IStartup {
	
	/**
	 * Set by the first constructor call only; later instances do not replace it.
	 */
	private static JonasLauncherPlugin plugin;
	private ResourceBundle localResourceBundle;
	/**
	 * Constructor responsible for setting <code>plugin</code> with the static
	 * instance of the plugin.
	 * 
	 * @param descriptor
	 *            The plugin descriptor
	 * 
	 * @see org.eclipse.core.runtime.Plugin#Plugin(IPluginDescriptor)
	 */
	public JonasLauncherPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		if (plugin == null) {
			plugin = this;
		}
		try {
		    setResourceBundle(PropertyResourceBundle.getBundle(JonasConstant.PROPERTY_FILENAME_ROOT));
		    // Inside the same try as the bundle load, so a missing bundle also skips this
		    // migration. For the first instance, both preference arguments come from the same
		    // object.
		    migratePreferencesToSubclassStoreIfNeeded(plugin.getPluginPreferences(), getPluginPreferences());
		} catch (MissingResourceException e) {
			log(new StringBuffer("Can't find resource bundle '").append(
					JonasConstant.PROPERTY_FILENAME_ROOT).append("'. Exception: ")
					.append(e).toString());
		}
	}
	
	   /**
     * Get the string from the plugin's resource bundle, or 'key' if not found.
     * 
     * @param key
     * @return String
     */
    public String getResourceString(String key) {
        // The key doubles as the default, so a missing message shows the raw key.
        return getResourceString(key, key);
    }

    /**
     * Returns the string from the plugin's resource bundle, or
     * 'defaultString' if not found.
     * 
     * @param key
     * @param defaultString
     * @return String
     */
    public String getResourceString(String key, String defaultString) {
        String rtn = null;
        try {
            // The local bundle is null unless setLocalResourceBundle was called; a null bundle or
            // a missing key both fall through to the inherited bundle.
            rtn = getLocalResourceBundle() != null ? getLocalResourceBundle().getString(key) : null;
        } catch (MissingResourceException e) {
        }
        if (rtn == null) rtn = getSuperResourceString(key, defaultString);
        return rtn != null ? rtn : defaultString;
    }

    public String getSuperResourceString(String key, String defaultString) {
        String rtn = defaultString;
        try {
            rtn = getResourceBundle() != null ? getResourceBundle().getString(key) : defaultString;
        } catch (MissingResourceException e) {
        }
        return rtn;
    }

    protected ResourceBundle getLocalResourceBundle() {
        return localResourceBundle;
    }
    
    protected void setLocalResourceBundle(ResourceBundle localResourceBundle) {
        this.localResourceBundle = localResourceBundle;
    }
	
	/**
	 * A CoreException from startup is printed, not rethrown, so Eclipse startup continues.
	 */
	public void earlyStartup() {
		try {
			startup();
		} catch (CoreException e) {
		    e.printStackTrace();
		}
	}

	public String isConfigured() {
		IPreferenceStore preferenceStore = getPreferenceStore();
		
		String jonasHomeDirectory = preferenceStore.getString(JonasConstant.JONAS_HOME_KEY);
		String jonasBaseDirectory = preferenceStore.getString(JonasConstant.JONAS_BASE_KEY);
		String jaasConfig = preferenceStore.getString(JonasConstant.JAAS_CONFIG_KEY);
		String securityPolicy = preferenceStore.getString(JonasConstant.SECURITY_POLICY_KEY);
		String jdkInstallationName = preferenceStore.getString("JDK_INSTALLATION_NAME");
		
		// JONAS_HOME and JONAS_BASE must be existing directories, while the JAAS config and the
		// security policy only need to exist. The first failing check decides the prompt.
		if (jonasHomeDirectory == null || jonasHomeDirectory.length() == 0 || !new File(jonasHomeDirectory).isDirectory()) {
			return getResourceString(JonasConstant.JONAS_HOME_PROMPT_KEY);
		}
		
		if (jonasBaseDirectory == null || jonasBaseDirectory.length() == 0 || !new File(jonasBaseDirectory).isDirectory()){
		    return getResourceString(JonasConstant.JONAS_BASE_PROMPT_KEY);
		}
		
		if (jaasConfig == null || jaasConfig.length() == 0 || !new File(jaasConfig).exists()){
		    return getResourceString(JonasConstant.JAAS_CONFIG_PROMPT_KEY);
		}
		
		if (securityPolicy == null || securityPolicy.length() == 0 || !new File(securityPolicy).exists()){
		    return getResourceString(JonasConstant.SECURITY_POLICY_PROMPT_KEY);
		}
		
		// The inherited check runs only after the JOnAS paths pass, so JOnAS prompts take
		// precedence.
		String result = super.isConfigured();
		if (result != null) return result;
		
		//store the JDK home
		getPreferenceStore().setValue(JonasConstant.JDK_HOME_KEY, JavaVMUtility.getVMInstallLocation(jdkInstallationName).getAbsolutePath());
		
		// Runs after JDK_HOME is stored and before ENDORSED_DIR, reading JDK_INSTALLATION_NAME
		// itself.
		buildJavaLibraryPath();
		
		// Stored with quotes. Example: a home of "/opt/jonas" on Unix gives
		// "/opt/jonas/lib/endorsed" wrapped in double quotes.
		getPreferenceStore().setValue("ENDORSED_DIR", new StringBuffer("\"")
		        .append(jonasHomeDirectory)
		        .append(File.separator)
		        .append("lib")
		        .append(File.separator)
		        .append("endorsed")
		        .append("\"").toString());

		// Null tells callers the configuration passed and the derived preferences are current.
		return null;
	}

	/**
	 * Builds a quoted list made of the JDK bin directory plus any optional entries. Example: a JDK
	 * at /usr/jdk with OPT_LIBRARYPATH1 yielding "/a" and "/b" gives "/usr/jdk/bin:/a:/b" wrapped
	 * in quotes on Unix.
	 */
	private void buildJavaLibraryPath() {
		IPreferenceStore prefs = getPreferenceStore();
		StringBuffer libraryPath = new StringBuffer(128);
		libraryPath.append('"');
		
		//add JDK bin
		libraryPath.append(JavaVMUtility
				.getVMInstallLocation(prefs.getString("JDK_INSTALLATION_NAME"))
				.getAbsolutePath());
		libraryPath.append(File.separator);
		libraryPath.append("bin");
		String pathArgs = prefs.getString("OPT_LIBRARYPATH1");
		// A blank or whitespace-only option adds nothing after the JDK bin directory.
		if (pathArgs != null && pathArgs.trim().length() > 0) {
			ParameterizedArgument[] libPathParameter = 
			    new ParameterizedArgument[] {
				        new ParameterizedArgument(null, "OPT_LIBRARYPATH1", 
				                1, true)
		        };
			// add any optional library path entries like places the jni libraries dll's may be found.
			String[] args = ParameterizedArgument.convertToStringArray(libPathParameter, prefs);
			for (int i = 0; i < args.length; i++) {
	            libraryPath.append(File.pathSeparator);
	            // Quotes inside each entry are stripped so only the outer pair remains.
	            libraryPath.append((args[i].replaceAll("\"", "")));
            }
		} 
		
		libraryPath.append('"');
	
		prefs.setValue("LIBRARY_PATH", libraryPath.toString());
	}
	
	public static JonasLauncherPlugin getInstance() {
		// Null until the first instance has been constructed.
		return plugin;
	}
}
