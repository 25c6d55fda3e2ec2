package com.privavik.eclipse.easie.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's server framework core: its server registry remembers which servers
 * are enabled.
 */
public class EASIECore {

	private static final EASIECore DEFAULT = new EASIECore();

	private final ServerRegistry serverRegistry = new ServerRegistry();

	public static EASIECore getDefault() {
		return DEFAULT;
	}

	public ServerRegistry getServerRegistry() {
		return serverRegistry;
	}

	public static class ServerRegistry {

		private final Map<String, Boolean> enablement = new HashMap<String, Boolean>();

		public void setServerEnablement(IAppServer server, boolean enabled) {
			enablement.put(server.getId(), enabled);
		}

		public boolean isServerEnabled(IAppServer server) {
			return Boolean.TRUE.equals(enablement.get(server.getId()));
		}
	}
}
