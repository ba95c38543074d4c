/*
 * Wraps one MesWebServiceImpl and forwards each call to it unchanged, giving callers a plain proxy
 * over the persistent procedure fch/fchman/MesWebService.p. The order of use is: construct (which
 * starts the procedure on the AppServer), call entries such as receiveMsg, read
 * _getProcReturnString if needed, then call _release once. Methods whose names start with an
 * underscore expose connection and request state of the underlying Open4GL procedure. The
 * capitalised methods and the others map to internal procedures or functions of the .p.
 */
package com.welmeren.datasul.mes;

import com.progress.open4gl.Open4GLException;
import com.progress.open4gl.RunTime4GLException;
import com.progress.open4gl.SystemErrorException;
import com.progress.open4gl.javaproxy.ProObject;

/**
 * Proxy Open4GL para o programa persistente fch/fchman/MesWebService.p.<br>
 * 
 */
@SuppressWarnings("all")
public class MesWebService {
    // members
	
    protected MesWebServiceImpl m_MesWebServiceImpl; 
    
	// constructors
	
	public MesWebService(final ProObject api)
            throws Open4GLException, RunTime4GLException, SystemErrorException
	{    
	    // Any failure to start the persistent procedure surfaces here as one of the declared
	    // Open4GL exceptions, and no proxy is returned.
	    m_MesWebServiceImpl = new MesWebServiceImpl(api);
	}
	
	// methods
	
	public void _release()
            throws Open4GLException, SystemErrorException
	{
	    // Must be called exactly once when the caller is done, as the bean does in its finally
	    // block, so the persistent procedure is ended on the AppServer.
	    m_MesWebServiceImpl._release(); 
	}
	
	/**
	 * Connection and request metadata are read from the Open4GL Procedure base class of the
	 * implementation.
	 */
	public java.lang.Object _getConnectionId()
            throws Open4GLException
	{
	    return m_MesWebServiceImpl._getConnectionId();
	}

	public java.lang.Object _getRequestId()
            throws Open4GLException
	{
	    return m_MesWebServiceImpl._getRequestId();
	}

	public java.lang.Object _getSSLSubjectName()
            throws Open4GLException
	{
	    return m_MesWebServiceImpl._getSSLSubjectName();
	}

	public boolean _isStreaming()
            throws Open4GLException
	{
	    return m_MesWebServiceImpl._isStreaming();
	}
	
	/**
	 * Forwards cancellation of outstanding requests on this procedure's connection.
	 */
	public void _cancelAllRequests()
            throws Open4GLException
	{
	    m_MesWebServiceImpl._cancelAllRequests(); 
	}
	
	/**
	 * Returns the return string of the most recent call run through this proxy; the bean reads it
	 * right after receiveMsg to decide success.
	 */
	public String _getProcReturnString()
            throws Open4GLException
	{
		
		return m_MesWebServiceImpl._getProcReturnString();
	}
	
    /**
     * GetLastError, GetParent, ShowLastError and CreateProcess are run as functions, so their
     * Integer results are function return values.
     */
    public java.lang.Integer GetLastError()
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        return m_MesWebServiceImpl.GetLastError();
    }

    public java.lang.Integer GetParent(java.lang.Integer p1)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        return m_MesWebServiceImpl.GetParent(p1);
    }

    public java.lang.Integer ShowLastError()
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        return m_MesWebServiceImpl.ShowLastError();
    }

    public java.lang.Integer CreateProcess(java.lang.String p1, java.lang.String p2, java.lang.Integer p3)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        return m_MesWebServiceImpl.CreateProcess(p1, p2, p3);
    }

    /**
     * piSetaReturnValue, connectDatabase and displayLog run internal procedures and return that
     * procedure's return string.
     */
    public java.lang.String piSetaReturnValue(java.lang.String returnValue)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        return m_MesWebServiceImpl.piSetaReturnValue(returnValue);
    }

    public java.lang.String connectDatabase(java.lang.String p1, java.lang.String p2)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        return m_MesWebServiceImpl.connectDatabase(p1, p2);
    }

    /**
     * After the call, outMsg holds the reply written by the .p; the returned String is the
     * procedure return value, not the reply.
     */
    public java.lang.String receiveMsg(java.lang.String requestSegment, java.lang.String inMsg, com.progress.open4gl.StringHolder outMsg)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        return m_MesWebServiceImpl.receiveMsg(requestSegment, inMsg, outMsg);
    }

    /**
     * The second argument is filled with the .p's output value after the call.
     */
    public java.lang.String doLogin(java.lang.String p1, com.progress.open4gl.StringHolder p2)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        return m_MesWebServiceImpl.doLogin(p1, p2);
    }

    public java.lang.String displayLog(java.lang.String p1)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        return m_MesWebServiceImpl.displayLog(p1);
    }

}
