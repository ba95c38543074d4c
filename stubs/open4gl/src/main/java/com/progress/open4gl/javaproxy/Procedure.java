/*
 * Replacement for the Open4GL client's base class of a persistent-procedure proxy: it runs the
 * persistent procedure on a session (ProObject) and then its internal procedures, keeping the
 * RETURN-VALUE of the last run. Only the members the proxy calls.
 */
package com.progress.open4gl.javaproxy;

import com.progress.open4gl.Open4GLException;
import com.progress.open4gl.RunTime4GLException;
import com.progress.open4gl.SystemErrorException;
import com.progress.open4gl.dynamicapi.ParameterSet;

public class Procedure {

	/** Handle of the persistent procedure on the AppServer. */
	protected Object m_persistProc;

	private final ProObject session;
	private boolean released;
	private int requestId;
	private String procReturnString;

	public Procedure(final ProObject session) throws Open4GLException {
		this.session = session;
	}

	protected Object runPersistentProcedure(final String name, final ParameterSet params)
			throws Open4GLException, RunTime4GLException, SystemErrorException {
		checkSession();
		requestId++;
		return session.getAppServer().runPersistent(name, params);
	}

	protected void runProcedure(final String name, final ParameterSet params)
			throws Open4GLException, RunTime4GLException, SystemErrorException {
		checkSession();
		requestId++;
		procReturnString = session.getAppServer().run(m_persistProc, name, params);
		params.setProcedureReturnValue(procReturnString);
	}

	private void checkSession() throws Open4GLException {
		if (!isSessionAvailable()) {
			throw new Open4GLException("Session " + session._getConnectionId() + " is not available");
		}
	}

	protected boolean isSessionAvailable() {
		return !released && session._isConnected();
	}

	/** Deletes the persistent procedure: the proxy can run nothing more. */
	public void _release() throws Open4GLException, SystemErrorException {
		session.getAppServer().delete(m_persistProc);
		released = true;
		m_persistProc = null;
	}

	public Object _getConnectionId() throws Open4GLException {
		return session._getConnectionId();
	}

	public Object _getRequestId() throws Open4GLException {
		return Integer.valueOf(requestId);
	}

	/** No SSL here: the session has no subject name. */
	public Object _getSSLSubjectName() throws Open4GLException {
		return null;
	}

	/** Runs are synchronous and return no result set: nothing is ever streaming. */
	public boolean _isStreaming() throws Open4GLException {
		return false;
	}

	/** Runs are synchronous: no request is ever pending to cancel. */
	public void _cancelAllRequests() throws Open4GLException {
	}

	/** RETURN-VALUE of the last internal procedure run. */
	public String _getProcReturnString() throws Open4GLException {
		return procReturnString;
	}
}
