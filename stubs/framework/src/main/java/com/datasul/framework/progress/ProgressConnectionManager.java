/*
 * Replacement for the framework's pool of AppServer sessions, opened on the AppServer stand-in
 * (stubs.appserver.AppServer): getConnection hands out a free session, opening one when none is
 * free; freeConnection puts it back; invalidateConnection releases it for good.
 */
package com.datasul.framework.progress;

import com.datasul.framework.progress.connection.ProgressConnection;

import java.util.ArrayDeque;
import java.util.Deque;

import stubs.appserver.AppServer;

public class ProgressConnectionManager {

	private static final ProgressConnectionManager INSTANCE = new ProgressConnectionManager();

	private final AppServer appServer = new AppServer();
	private final Deque<ProgressConnection> free = new ArrayDeque<ProgressConnection>();

	public static ProgressConnectionManager getInstance() {
		return INSTANCE;
	}

	public synchronized ProgressConnection getConnection() {
		final ProgressConnection connection = free.poll();
		return connection != null ? connection : new ProgressConnection(appServer.connect());
	}

	public synchronized void freeConnection(final ProgressConnection connection) {
		if (!free.contains(connection)) {
			free.push(connection);
		}
	}

	public synchronized void invalidateConnection(final ProgressConnection connection) {
		free.remove(connection);
		connection.getImpl()._release();
	}
}
