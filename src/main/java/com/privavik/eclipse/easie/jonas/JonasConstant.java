/*
 * Holds the preference keys, message-bundle keys and argument templates used to launch and stop
 * JOnAS. Each ParameterizedArgument pairs fixed text with a preference key, and JonasManager
 * converts the arrays into strings against the plugin's preference store. Start and stop share the
 * Bootstrap main class, classpath, VM arguments and working directory. Only the program arguments
 * differ: Server starts the server, and JonasAdmin with -s stops it. JDK_HOME, LIBRARY_PATH and
 * ENDORSED_DIR are written by JonasLauncherPlugin.isConfigured, so validation must run before
 * these templates are converted.
 */
package com.privavik.eclipse.easie.jonas;

import com.privavik.eclipse.core.ParameterizedArgument;
import com.privavik.eclipse.easie.core.EASIEConstant;

public interface JonasConstant extends EASIEConstant {

	/**
	 * Base name given to PropertyResourceBundle.getBundle in the plugin constructor; if the bundle
	 * is missing, that is logged and the plugin still constructs.
	 */
	public static final String PROPERTY_FILENAME_ROOT = "com.privavik.eclipse.easie.jonas.configuration";
	
	/**
	 * Start and stop run the same main class; the program arguments decide which action it takes.
	 */
	public static final String STARTUP_CLASS = 
		"org.objectweb.jonas.server.Bootstrap"; 
	
	public static final String SHUTDOWN_CLASS = 
		"org.objectweb.jonas.server.Bootstrap"; 

	/**
	 * Preference-store keys; JDK_HOME_KEY and ENDORSED_DIR_KEY are set by
	 * JonasLauncherPlugin.isConfigured rather than read from user input there.
	 */
	public static final String JONAS_HOME_KEY = "JONAS_HOME";
	public static final String JONAS_BASE_KEY = "JONAS_BASE";
	public static final String SECURITY_POLICY_KEY = "SECURITY_POLICY";
	public static final String JAAS_CONFIG_KEY = "JAAS_CONFIG";
	public static final String JONAS_LIB_KEY = "JONAS_LIB_KEY";
	public static final String JDK_HOME_KEY = "JDK_HOME";
	public static final String ENDORSED_DIR_KEY = "ENDORSED_DIR";
	
	/**
	 * Bundle keys whose texts JonasLauncherPlugin.isConfigured returns as validation messages; an
	 * absent key comes back as the key itself.
	 */
	public static final String JONAS_HOME_PROMPT_KEY = "prompt.jonashome";
	public static final String JONAS_BASE_PROMPT_KEY = "prompt.jonasbase";
	public static final String SECURITY_POLICY_PROMPT_KEY = "prompt.securitypolicy";
	public static final String JAAS_CONFIG_PROMPT_KEY = "prompt.jaasconfig";
	public static final String JONAS_FAMILY_PAGE_LABEL = "family.page.label"; 
	public static final String JONAS_FAMILY_PAGE_TEXT = "family.page.text"; 
	public static final String JONAS_FAMILY_LINK_JONAS3 = "family.link.jonas3"; 
	public static final String JONAS_FAMILY_LINK_JONAS4 = "family.link.jonas4"; 
	
	/**
	 * Order sets classpath precedence: the PREPEND_CLASSPATH1 entry comes first, then the JOnAS
	 * bootstrap jar and conf directory, then the JDK tools.jar, and OPT_CLASSPATH1 last. Entries
	 * with a null fixed part take their whole text from the preference.
	 */
	public static final ParameterizedArgument[] STARTUP_CLASSPATH = 
    	new ParameterizedArgument[] { 
		new ParameterizedArgument(null, "PREPEND_CLASSPATH1", 1, true),
    	new ParameterizedArgument("/lib/common/ow_jonas_bootstrap.jar", 	JONAS_HOME_KEY, 
            1, true),
    	new ParameterizedArgument("/conf",                                  JONAS_HOME_KEY,                 
            1, true),
    	new ParameterizedArgument("/lib/tools.jar",                         JDK_HOME_KEY,                 
    	    1, true),
		new ParameterizedArgument(null, "OPT_CLASSPATH1", 1, true)
    	};
	
	/**
	 * Entries with a null key are constant system properties. The rest append a preference value
	 * to their prefix. The LIBRARY_PATH and ENDORSED_DIR entries read values that isConfigured
	 * stores already wrapped in quotes.
	 */
	public static final ParameterizedArgument[] STARTUP_VM_ARGS = 
        new ParameterizedArgument[] { 
    	new ParameterizedArgument("-Dinstall.root=",      JONAS_HOME_KEY, 
            0, true),
    	new ParameterizedArgument("-Djonas.base=",           JONAS_BASE_KEY,
            0, true),
    	new ParameterizedArgument("-DJONAS_ROOT=",           JONAS_HOME_KEY,
            0, true),
    	new ParameterizedArgument("-DJONAS_LIB=",           JONAS_LIB_KEY,
    	    0, true),
    	new ParameterizedArgument("-Djonas.classpath=",			null,
            0, true),
    	new ParameterizedArgument("-Djonas.default.classloader=true",			null,
            0, true),
    	new ParameterizedArgument("-Djavax.rmi.CORBA.PortableRemoteObjectClass=org.objectweb.carol.rmi.multi.MultiPRODelegate",			null,
            0, true),
    	new ParameterizedArgument("-Djava.naming.factory.initial=org.objectweb.carol.jndi.spi.MultiOrbInitialContextFactory",			null,
            0, true),
    	new ParameterizedArgument("-Djava.rmi.server.RMIClassLoaderSpi=org.objectweb.jonas.server.RemoteClassLoaderSpi",			null,
            0, true),                                      
    	new ParameterizedArgument("-Djava.security.policy=", SECURITY_POLICY_KEY,
            0, true),                                      
    	new ParameterizedArgument("-Djava.security.auth.login.config=", JAAS_CONFIG_KEY,
            0, true),                                      
    	new ParameterizedArgument("-Djava.library.path=", "LIBRARY_PATH",
            0),                                      
    	new ParameterizedArgument("-Djava.endorsed.dirs=", ENDORSED_DIR_KEY,
            0),                                      
        new ParameterizedArgument(null, "OPT_VM_ARGS",
                0)
    };
	
	/**
	 * The Server main class is followed by any user-supplied OPT_PROGRAM_ARGS.
	 */
	public static final ParameterizedArgument[] STARTUP_PROGRAM_ARGS =
	    new ParameterizedArgument[] {
	              new ParameterizedArgument("org.objectweb.jonas.server.Server", null, 
                      0),
                  new ParameterizedArgument(null, "OPT_PROGRAM_ARGS",
                                    0)
	   };
	
    /**
     * The launched JVM's working directory is the JONAS_HOME preference.
     */
    public static final ParameterizedArgument STARTUP_DIRECTORY_ARG =
		new ParameterizedArgument(null,
            JONAS_HOME_KEY, 1, true);
     
	/**
	 * The same array object, so editing the startup classpath or VM arguments changes shutdown as
	 * well.
	 */
	public static final ParameterizedArgument[] SHUTDOWN_CLASSPATH = STARTUP_CLASSPATH;
					  
	public static final ParameterizedArgument[] SHUTDOWN_VM_ARGS = STARTUP_VM_ARGS;
	
	/**
	 * JonasAdmin with -s, with no optional user arguments appended.
	 */
	public static final ParameterizedArgument[] SHUTDOWN_PROGRAM_ARGS = 
	    new ParameterizedArgument[] {
	              new ParameterizedArgument("org.objectweb.jonas.adm.JonasAdmin", null, 
                      0),
                  new ParameterizedArgument("-s", null, 
                                0)
	   };
	
    public static final ParameterizedArgument SHUTDOWN_DIRECTORY_ARG =
        STARTUP_DIRECTORY_ARG;
}
