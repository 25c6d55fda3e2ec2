package com.privavik.eclipse.easie.jonas;

import com.privavik.eclipse.core.JavaVMUtility;
import com.privavik.eclipse.core.ParameterizedArgument;
import com.privavik.eclipse.wdt.jsp.debug.JSPSourceLocator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.Launch;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Provides Jonas management
 */
public class JonasManager {

	private JonasLauncherPlugin plugin;

	/**
	 * Constructor
	 * 
	 * @param plugin
	 *            main plugin instance
	 */
	public JonasManager(JonasLauncherPlugin plugin) {
		super();
		this.plugin = plugin;
	}

	/**
	 * Starts Jonas and opens up debug perspective.
	 * 
	 * @param serverId
	 *            the id of the server to start
	 * @param debug true to start Jonas in debug mode
	 * @throws CoreException
	 */
	public void start(String serverId, boolean debug) throws CoreException {
		// The resulting launch is shown in the debugger.
		JavaVMUtility.showInDebugger(startJonas(serverId, debug));
	}

	/**
	 * Stops Jonas and opens up debug perspective.
	 * 
	 * @param serverId
	 *            the id of the server to stop
	 * @throws CoreException
	 */
	public void stop(String serverId) throws CoreException {
		JavaVMUtility.showInDebugger(stopJonas(serverId));
	}

	/*
	 * Starts Jonas.
	 * 
	 * This is the workhorse of this class.
	 */
	private Launch startJonas(String serverId, boolean debug) throws CoreException {
		IPreferenceStore prefs = plugin.getPreferenceStore();

		// Arguments are rebuilt from the preference store on every launch, so preference changes
		// apply to the next start.
		return JavaVMUtility.execute(JonasConstant.STARTUP_CLASS,
				getStartupClasspathArgs(), getStartupVMArgs(),
				getStartupProgramArgs(),
                JonasConstant.STARTUP_DIRECTORY_ARG.getParameterString(prefs),
				JavaVMUtility.getVMInstall(prefs
						.getString("JDK_INSTALLATION_NAME")),
                debug, 
				serverId,
				new JSPSourceLocator(),
				false);
	}

	/*
	 * Stops Jonas.
	 * 
	 * This is the workhorse of this class.
	 */
	private Launch stopJonas(String serverId) throws CoreException {
		IPreferenceStore prefs = plugin.getPreferenceStore();

		// Shutdown passes false for the debug flag, so it never launches in debug mode.
		return JavaVMUtility.execute(JonasConstant.SHUTDOWN_CLASS,
				getShutdownClasspathArgs(), getShutdownVMArgs(),
				getShutdownProgramArgs(),
                JonasConstant.STARTUP_DIRECTORY_ARG.getParameterString(prefs),
				JavaVMUtility.getVMInstall(prefs
						.getString("JDK_INSTALLATION_NAME")),
                false,
				serverId, 
				new JSPSourceLocator(),
				true);
	}

	/*
	 * Returns parameterized arguments as string array.
	 */
	private String[] getStartupVMArgs() {
		// Expands the templates against the current preference values.
		return ParameterizedArgument.convertToStringArray(
			JonasConstant.STARTUP_VM_ARGS, plugin.getPreferenceStore());
	}
	
    /*
     * Returns parameterized arguments as string array.
     */
    private String[] getShutdownVMArgs() {
        return ParameterizedArgument.convertToStringArray(
            JonasConstant.SHUTDOWN_VM_ARGS, plugin.getPreferenceStore());
    }	

	/*
	 * Returns parameterized arguments as string array.
	 */
	private String[] getStartupClasspathArgs() {
		return ParameterizedArgument.convertToStringArray(
		        JonasConstant.STARTUP_CLASSPATH, plugin.getPreferenceStore());
	}
	
    /*
     * Returns parameterized arguments as string array.
     */
    private String[] getShutdownClasspathArgs() {
        return ParameterizedArgument.convertToStringArray(
                JonasConstant.SHUTDOWN_CLASSPATH, plugin.getPreferenceStore());
    }    

	/*
	 * Returns parameterized arguments as string array.
	 */
	private String[] getStartupProgramArgs() {
		return ParameterizedArgument.convertToStringArray(
		        JonasConstant.STARTUP_PROGRAM_ARGS, plugin.getPreferenceStore());
	}
    
    /*
     * Returns parameterized arguments as string array.
     */
    private String[] getShutdownProgramArgs() {
        return ParameterizedArgument.convertToStringArray(
                JonasConstant.SHUTDOWN_PROGRAM_ARGS, plugin.getPreferenceStore());
    }        
    
   /**
     * Creates the launch configuration used by the supplied server.
     * 
     * @param serverId the id of the server to start/stop
     * @param serverName the server name
     * @param debug true to launch in debug mode
     */
    public ILaunchConfigurationWorkingCopy createLaunchConfiguration(String serverId, String serverName,
            boolean debug) throws CoreException {
        IPreferenceStore prefs = plugin.getPreferenceStore();

        // The configuration is built only from the startup templates, with the same arguments
        // startJonas uses plus the server name.
        return JavaVMUtility.createLaunchConfiguration(JonasConstant.STARTUP_CLASS,
				getStartupClasspathArgs(), getStartupVMArgs(),
				getStartupProgramArgs(),
                JonasConstant.STARTUP_DIRECTORY_ARG.getParameterString(prefs),
				JavaVMUtility.getVMInstall(prefs
						.getString("JDK_INSTALLATION_NAME")),
                debug, 
                serverId,
                serverName,
                new JSPSourceLocator());
    }

}
