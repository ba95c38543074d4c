/*
 * Open4GL proxy class that runs fch/fchman/MesWebService.p persistently and exposes its internal
 * entries as Java methods. The constructor starts the .p with no parameters and keeps the handle
 * in the inherited m_persistProc. Each method then repeats one pattern: check that the session is
 * available, size a ParameterSet to the entry's parameter count, and fill positions 1..n with type
 * and INPUT or OUTPUT mode. It then marks integer functions, calls runProcedure with the entry
 * name, and copies OUTPUT slots into the caller's StringHolder. Integer functions return
 * getFunctionReturnValue; the other entries return getProcedureReturnValue.
 */
package com.welmeren.datasul.mes;

import com.progress.open4gl.Open4GLException;
import com.progress.open4gl.RunTime4GLException;
import com.progress.open4gl.SystemErrorException;
import com.progress.open4gl.dynamicapi.ParameterSet;
import com.progress.open4gl.dynamicapi.ResultSet;
import com.progress.open4gl.dynamicapi.RqContext;
import com.progress.open4gl.javaproxy.ProObject;

/**
 * Implementacao do proxy Open4GL para o programa persistente fch/fchman/MesWebService.p.<br>
 * 
 */
@SuppressWarnings("all")
public final class MesWebServiceImpl extends com.progress.open4gl.javaproxy.Procedure
{
    // constructors
	
	public MesWebServiceImpl(final ProObject api)
            throws Open4GLException, RunTime4GLException, SystemErrorException
	{
		// Binds the proxy to the connection's ProObject; this must happen before the persistent
		// procedure is run on it.
		super(api);
		
	    // Size 0 because the persistent procedure is started with no parameters.
	    final ParameterSet m_ParamSet = new ParameterSet(0);
	    
	    // The handle returned here is the persistent procedure that the later runProcedure calls,
	    // keyed by entry name, are meant to run inside.
	    m_persistProc = runPersistentProcedure("fch/fchman/MesWebService.p", m_ParamSet);
	}

	// methods
	
    public java.lang.Integer GetLastError()
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        RqContext m_RqContext = null;

        // Each method fails fast when the session is not available, before any ParameterSet is
        // built or sent.
        if (!isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, null);
        }

        // The ParameterSet size must equal the number of positions filled below; a function with
        // no arguments still uses 0.
        ParameterSet m_ParamSet = new ParameterSet(0);

        // Declaring an integer function makes the result readable through getFunctionReturnValue
        // instead of the procedure return string.
        m_ParamSet.setIntegerFunction();

        runProcedure("GetLastError", m_ParamSet);

        if (m_RqContext != null)
        {
            if (!m_RqContext._isStreaming())
            {
                m_RqContext._release(); 
            }
            else
            {
                ResultSet m_RS = null; 

                if (m_RS != null)
                {
                    m_RS.setRqContext(m_RqContext);
                }
            }
        }

        // The value comes back as an Integer because of setIntegerFunction above.
        return (java.lang.Integer) m_ParamSet.getFunctionReturnValue(); 
    }

    public java.lang.Integer GetParent(final java.lang.Integer p1)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        RqContext m_RqContext = null;

        if (!isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet m_ParamSet = new ParameterSet(1);

        // Positions are 1-based, so the single argument sits in slot 1 as INPUT.
        m_ParamSet.setIntegerParameter(1, p1, ParameterSet.INPUT);

        m_ParamSet.setIntegerFunction();

        runProcedure("GetParent", m_ParamSet);

        if (m_RqContext != null)
        {
            if (!m_RqContext._isStreaming())
            {
                m_RqContext._release(); 
            }
            else
            {
                ResultSet m_RS = null; 

                if (m_RS != null)
                {
                    m_RS.setRqContext(m_RqContext);
                }
            }
        }

        return (java.lang.Integer) m_ParamSet.getFunctionReturnValue(); 
    }

    public java.lang.Integer ShowLastError()
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        RqContext m_RqContext = null;

        if (!isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet m_ParamSet = new ParameterSet(0);

        m_ParamSet.setIntegerFunction();

        runProcedure("ShowLastError", m_ParamSet);

        if (m_RqContext != null)
        {
            if (!m_RqContext._isStreaming())
            {
                m_RqContext._release(); 
            }
            else
            {
                ResultSet m_RS = null; 

                if (m_RS != null)
                {
                    m_RS.setRqContext(m_RqContext);
                }
            }
        }

        return (java.lang.Integer) m_ParamSet.getFunctionReturnValue(); 
    }

    public java.lang.Integer CreateProcess(final java.lang.String p1, final java.lang.String p2, final java.lang.Integer p3)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        RqContext m_RqContext = null;

        if (!isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, null);
        }

        // Three slots, filled in order: two strings, then an integer, all INPUT.
        ParameterSet m_ParamSet = new ParameterSet(3);

        m_ParamSet.setStringParameter(1, p1, ParameterSet.INPUT);

        m_ParamSet.setStringParameter(2, p2, ParameterSet.INPUT);

        m_ParamSet.setIntegerParameter(3, p3, ParameterSet.INPUT);

        m_ParamSet.setIntegerFunction();

        runProcedure("CreateProcess", m_ParamSet);

        if (m_RqContext != null)
        {
            if (!m_RqContext._isStreaming())
            {
                m_RqContext._release(); 
            }
            else
            {
                ResultSet m_RS = null; 

                if (m_RS != null)
                {
                    m_RS.setRqContext(m_RqContext);
                }
            }
        }

        return (java.lang.Integer) m_ParamSet.getFunctionReturnValue(); 
    }

    public java.lang.String piSetaReturnValue(final java.lang.String returnValue)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        RqContext m_RqContext = null;

        if (!isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet m_ParamSet = new ParameterSet(1);

        m_ParamSet.setStringParameter(1, returnValue, ParameterSet.INPUT);

        // No function type is set, so this entry is run as a procedure; its name differs from the
        // Java method name.
        runProcedure("pi-seta-return-value", m_ParamSet);

        if (m_RqContext != null)
        {
            if (!m_RqContext._isStreaming())
            {
                m_RqContext._release(); 
            }
            else
            {
                ResultSet m_RS = null; 

                if (m_RS != null)
                {
                    m_RS.setRqContext(m_RqContext);
                }
            }
        }

        // The result is the procedure's return string rather than a function value.
        return (java.lang.String) m_ParamSet.getProcedureReturnValue(); 
    }

    public java.lang.String connectDatabase(final java.lang.String p1, final java.lang.String p2)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        RqContext m_RqContext = null;

        if (!isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet m_ParamSet = new ParameterSet(2);

        m_ParamSet.setStringParameter(1, p1, ParameterSet.INPUT);

        m_ParamSet.setStringParameter(2, p2, ParameterSet.INPUT);

        // Both strings go in as INPUT; the result is read as a procedure return string.
        runProcedure("connectDatabase", m_ParamSet);

        if (m_RqContext != null)
        {
            if (!m_RqContext._isStreaming())
            {
                m_RqContext._release(); 
            }
            else
            {
                ResultSet m_RS = null; 

                if (m_RS != null)
                {
                    m_RS.setRqContext(m_RqContext);
                }
            }
        }

        return (java.lang.String) m_ParamSet.getProcedureReturnValue(); 
    }

    public java.lang.String receiveMsg(final java.lang.String requestSegment, final java.lang.String inMsg, final com.progress.open4gl.StringHolder outMsg)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        RqContext m_RqContext = null;

        if (!isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, null);
        }

        // Three slots: a CHARACTER request segment, a LONGCHAR inbound message and a LONGCHAR
        // output slot for the reply.
        ParameterSet m_ParamSet = new ParameterSet(3);

        m_ParamSet.setStringParameter(1, requestSegment, ParameterSet.INPUT);

        // The message goes in as LONGCHAR rather than the string type used in slot 1.
        m_ParamSet.setLongcharParameter(2, inMsg, ParameterSet.INPUT);

        // An OUTPUT slot is declared with a null value and receives its content only when the
        // procedure runs.
        m_ParamSet.setLongcharParameter(3, null, ParameterSet.OUTPUT);

        runProcedure("receiveMsg", m_ParamSet);

        // This must follow runProcedure, because only then does slot 3 hold the reply; outMsg must
        // not be null, or this line throws NullPointerException.
        outMsg.setValue(m_ParamSet.getOutputParameter(3));

        if (m_RqContext != null)
        {
            if (!m_RqContext._isStreaming())
            {
                m_RqContext._release(); 
            }
            else
            {
                ResultSet m_RS = null; 

                if (m_RS != null)
                {
                    m_RS.setRqContext(m_RqContext);
                }
            }
        }

        // The bean ignores this value and checks _getProcReturnString instead.
        return (java.lang.String) m_ParamSet.getProcedureReturnValue(); 
    }

    public java.lang.String doLogin(final java.lang.String p1, final com.progress.open4gl.StringHolder p2)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        RqContext m_RqContext = null;

        if (!isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet m_ParamSet = new ParameterSet(2);

        m_ParamSet.setStringParameter(1, p1, ParameterSet.INPUT);

        // Slot 2 is an OUTPUT string whose value is copied into p2 after the run.
        m_ParamSet.setStringParameter(2, null, ParameterSet.OUTPUT);

        runProcedure("doLogin", m_ParamSet);

        // Overwrites whatever p2 held before with the output from slot 2.
        p2.setValue(m_ParamSet.getOutputParameter(2));

        if (m_RqContext != null)
        {
            if (!m_RqContext._isStreaming())
            {
                m_RqContext._release(); 
            }
            else
            {
                ResultSet m_RS = null; 

                if (m_RS != null)
                {
                    m_RS.setRqContext(m_RqContext);
                }
            }
        }

        return (java.lang.String) m_ParamSet.getProcedureReturnValue(); 
    }

    public java.lang.String displayLog(final java.lang.String p1)
            throws Open4GLException, RunTime4GLException, SystemErrorException
    {
        RqContext m_RqContext = null;

        if (!isSessionAvailable())
        {
            throw new Open4GLException(7665970990714723420L, null);
        }

        ParameterSet m_ParamSet = new ParameterSet(1);

        m_ParamSet.setStringParameter(1, p1, ParameterSet.INPUT);

        // The single string goes in as INPUT, and nothing is copied back to the caller.
        runProcedure("displayLog", m_ParamSet);

        if (m_RqContext != null)
        {
            if (!m_RqContext._isStreaming())
            {
                m_RqContext._release(); 
            }
            else
            {
                ResultSet m_RS = null; 

                if (m_RS != null)
                {
                    m_RS.setRqContext(m_RqContext);
                }
            }
        }

        // As with the other procedure entries, only the procedure return string is returned.
        return (java.lang.String) m_ParamSet.getProcedureReturnValue(); 
    }

}
