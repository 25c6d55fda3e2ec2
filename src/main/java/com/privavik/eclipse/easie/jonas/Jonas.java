/*
 * Adapts the JOnAS launcher plugin to the IAppServer contract by reading settings from the
 * plugin's preference store and handing start, stop and launch-configuration work to a new
 * JonasManager each time. validateConfiguration, isConfigured and getValidationMessage all rest on
 * plugin.isConfigured, reporting the same check as an exception, a boolean or a message. That
 * check also rewrites derived preferences, so any of the three refreshes them. JSP paths are
 * turned into generated class names under the org.apache.jsp prefix, and each pair is remembered
 * for the reverse lookup.
 */
package com.privavik.eclipse.easie.jonas;

import org.apache.jasper.compiler.JspUtil;
import com.privavik.eclipse.core.PrivavikCoreException;
import com.privavik.eclipse.core.util.Util;
import com.privavik.eclipse.easie.core.IAppServer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public abstract class Jonas implements IAppServer {
	/**
	 * Shared by javaClassnameNameForJspPath, which builds names under it, and isProducedBy, which
	 * tests class names against it with startsWith.
	 */
	private static String JSP_PACKAGE_PREFIX = "org.apache.jsp";
	
	private JonasLauncherPlugin plugin;
	/**
	 * Generated class name to JSP path, filled only by javaClassnameNameForJspPath; a repeat path
	 * overwrites its entry, and entries are never removed.
	 */
	private HashMap javaToJspName;
	private IPreferenceStore prefs;
	private Image smallImage;
    
	public Jonas(JonasLauncherPlugin plugin) {
		this.plugin = plugin;
		prefs = plugin.getPreferenceStore();
		javaToJspName = new HashMap();
	}

	public void start() throws PrivavikCoreException {
        // The debug mode comes from the START_IS_DEBUG preference.
        start(prefs.getBoolean("START_IS_DEBUG"));
	}

	public void start(boolean debug) throws PrivavikCoreException {
		try {
		    // Validation runs first because it also rewrites JDK_HOME, LIBRARY_PATH and
		    // ENDORSED_DIR, which the launch arguments read. Any failure, including a validation
		    // message, is rethrown wrapped in PrivavikCoreException.
		    validateConfiguration();
		    JonasManager manager = new JonasManager(plugin);
			manager.start(getId(), debug);
        } catch (Exception e) {
            throw new PrivavikCoreException(e);
        }
	}
	
	/**
	 * Failures are not rethrown: the message is logged and shown in an error dialog with no parent
	 * shell. Validation runs first here too, so the shutdown arguments read refreshed preferences.
	 */
	public void shutdown() {
	    try {
		    validateConfiguration();
		    JonasManager manager = new JonasManager(plugin);
	        manager.stop(getId());
		} catch (Exception e) {
			plugin.log(new StringBuffer("Error stopping Jonas: ").append(
			        e.getMessage()).toString());
			MessageDialog.openError(null, JonasLauncherPlugin.getInstance().getResourceString(
					"Jonas_error_stoppingjonas"), e.getMessage()); //$NON-NLS-1$
		}
	}
	
	/**
	 * Runs the full validation, including its preference writes, and turns the exception into
	 * false.
	 */
	public boolean isConfigured() {
		try {
			validateConfiguration();
			return true;
		} catch (PrivavikCoreException e) {
			return false;
		}
	}
	
	public boolean isEnabled() {
		return prefs.getBoolean("SERVER_ENABLEMENT");
	}

	public void validateConfiguration() throws PrivavikCoreException {
		// The plugin returns null when every setting is valid, otherwise a prompt text that
		// becomes the exception message.
		String validation = plugin.isConfigured();
		if (validation != null) {
			throw new PrivavikCoreException(validation);
		}
	}
	
    public String getInstallDirectoryPathString() {
        return Util.flipPathSeparatorsForward(prefs.getString(JonasConstant.JONAS_HOME_KEY));
    }

	public String getJDKPathString() throws Exception {
	    // Resolves the JDK named by JDK_INSTALLATION_NAME to its location and rewrites separators
	    // to forward slashes.
	    return Util.flipPathSeparatorsForward(Util.getJavaVMLocation(prefs.getString("JDK_INSTALLATION_NAME")));
	}

    public String javaClassnameNameForJspPath(String jspPath) {
        // The JSP path is converted by JspUtil.makeJavaPackage and joined to the prefix with a
        // dot; the pair is stored so jspPathForJavaClassname can invert it later.
        String javaClassName = JSP_PACKAGE_PREFIX + "." + JspUtil.makeJavaPackage(jspPath);
        javaToJspName.put(javaClassName, jspPath);
        return javaClassName;
    }

    public boolean isProducedBy(String className) {
        return className.startsWith(JSP_PACKAGE_PREFIX);
    }
		
	public String jspPathForJavaClassname(String javaClassName) {
		String jspPath = (String)javaToJspName.get(javaClassName);
		// A class name never produced by this instance is returned unchanged, so a non-null
		// argument always gives a non-null result.
		return jspPath != null ? jspPath : javaClassName;
	}
	
	public String getExplodedDeploymentLocation(int deploymentType) {
		// Exploded and packaged deployments go to the same autoload directories.
		return getPackagedDeploymentLocation(deploymentType);
	}
	
	public String getPackagedDeploymentLocation(int deploymentType) {
		String jonasBase = prefs.getString(JonasConstant.JONAS_BASE_KEY);
        // Any type other than 1, 2 or 4 keeps this default. Example: JONAS_BASE "/opt/jb" with
        // type 2 gives "/opt/jb/ejbjars/autoload", and type 9 gives "/opt/jb/apps/autoload".
        String location = jonasBase + "/apps/autoload";
        switch (deploymentType) {
			case 1:
                location = jonasBase + "/webapps/autoload";
				break;
			case 4:
                location = jonasBase + "/apps/autoload";
				break;
			case 2:
                location = jonasBase + "/ejbjars/autoload";
				break;
		}
		return location;
	}
	
	public boolean isSupportedModel(int deploymentModel) {
		//supports all current models (ejb, war, ear)
		return true;
	}
	
	public boolean useSuffixOnExplodedDirs() {
		return false;
	}
	
	public Image getSmallImage() {
		// The image is created once and cached in the field for later calls.
		if (smallImage != null) return smallImage;
		try {	         
	         URL installURL = JonasLauncherPlugin.getInstance().getDescriptor().getInstallURL();
	         URL url = new URL(installURL, "icons/jonas_logo.gif");
	         smallImage = (url != null) ? ImageDescriptor.createFromURL(url).createImage() : null;
	         return smallImage;
	     } catch (MalformedURLException e) {
	         // On failure the field stays null, so the next call tries again.
	         JonasLauncherPlugin.getDefault().log("Error initializing default image descriptor." + e);
	     }	
		 return null;
	}

	public String getExplodedRootContextDirName() {
		return null;
	}
    
    public String getValidationMessage() {
        try {
            validateConfiguration();
            return null;
        } catch (PrivavikCoreException e) {
            return e.getMessage();
        }
    }

    public ILaunchConfigurationWorkingCopy createLaunchConfiguration() throws PrivavikCoreException {
        try {
            // As in start, validation runs first, so the derived preferences are current.
            validateConfiguration();
            JonasManager manager = new JonasManager(plugin);
            // The debug flag comes from preferences, not from the caller.
            return manager.createLaunchConfiguration(getId(), getName(), prefs.getBoolean("START_IS_DEBUG"));
        } catch (Exception e) {
            throw new PrivavikCoreException(e);
        }
    }
}
