/*
 * Replacement for the framework's pooled AppServer connection: it holds one Open4GL session.
 */
package com.datasul.framework.progress.connection;

import com.progress.open4gl.javaproxy.ProObject;

public class ProgressConnection {

	private final ProObject impl;

	public ProgressConnection(final ProObject impl) {
		this.impl = impl;
	}

	/** The Open4GL session on the AppServer. */
	public ProObject getImpl() {
		return impl;
	}
}
