package host;

import com.privavik.eclipse.easie.jonas.Jonas;
import com.privavik.eclipse.easie.jonas.Jonas4;
import com.privavik.eclipse.easie.jonas.JonasLauncherPlugin;

import java.io.File;
import java.lang.reflect.Proxy;

import org.eclipse.core.runtime.IPluginDescriptor;

/**
 * The start: stands for the IDE and its servers menu. It loads the plug-in with the project
 * folder as its install folder, runs its early startup, and starts, stops or shows the launch
 * configuration of the JOnAS 4 server, as its argument says: start, stop or config.
 */
public class ServersMenu {

	/**
	 * Loads the plug-in as the IDE does, with the working folder as its install folder.
	 */
	public static JonasLauncherPlugin load() {
		IPluginDescriptor descriptor = (IPluginDescriptor) Proxy.newProxyInstance(
				IPluginDescriptor.class.getClassLoader(), new Class[] { IPluginDescriptor.class },
				(proxy, method, arguments) -> method.getName().equals("getInstallURL")
						? new File("").getAbsoluteFile().toURI().toURL() : null);
		JonasLauncherPlugin plugin = new JonasLauncherPlugin(descriptor);
		plugin.earlyStartup();
		return plugin;
	}

	public static void main(String[] args) throws Exception {
		Jonas server = new Jonas4(load());
		String command = args.length > 0 ? args[0] : "start";
		if (!server.isEnabled()) {
			System.err.println(server.getName() + " is disabled: set SERVER_ENABLEMENT=true");
			System.exit(1);
		} else if (command.equals("start")) {
			server.start();
		} else if (command.equals("stop")) {
			server.shutdown();
		} else {
			System.out.println(server.createLaunchConfiguration());
		}
	}
}
