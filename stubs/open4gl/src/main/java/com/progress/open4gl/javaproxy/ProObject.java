/*
 * Replacement for the Open4GL client's session object: one session on an AppServer, here the
 * in-process stand-in stubs.appserver.AppServer, which opens it. Only what the project and the
 * framework replacement call.
 */
package com.progress.open4gl.javaproxy;

import stubs.appserver.AppServer;

public class ProObject {

	private final AppServer appServer;
	private final String connectionId;
	private boolean connected = true;

	public ProObject(final AppServer appServer, final String connectionId) {
		this.appServer = appServer;
		this.connectionId = connectionId;
	}

	public AppServer getAppServer() {
		return appServer;
	}

	public Object _getConnectionId() {
		return connectionId;
	}

	boolean _isConnected() {
		return connected;
	}

	/** Disconnects the session; nothing runs on it afterwards. */
	public void _release() {
		connected = false;
	}
}
