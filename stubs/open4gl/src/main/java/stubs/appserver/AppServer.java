/*
 * STAND-IN for the OpenEdge AppServer, a host program that can't be had here. It runs in the
 * caller's JVM and holds one persistent procedure, fch/fchman/MesWebService.p, whose internal
 * procedures are written here in Java, each computing its outputs from its inputs. It runs no 4GL.
 * A program or internal procedure it does not hold, or a call whose parameters do not match the
 * procedure's, fails with Open4GLException, as the AppServer would. Each persistent run keeps
 * running until the proxy deletes it (Procedure._release).
 */
package stubs.appserver;

import com.progress.open4gl.Open4GLException;
import com.progress.open4gl.dynamicapi.ParameterSet;
import com.progress.open4gl.javaproxy.ProObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class AppServer {

	public static final String MES_WEB_SERVICE = "fch/fchman/MesWebService.p";

	/** Internal procedures of MesWebService.p: "=" marks an integer function, then I or O a parameter. */
	private static final Map<String, String> SIGNATURES = new HashMap<String, String>();
	static {
		SIGNATURES.put("receiveMsg", "IIO");
		SIGNATURES.put("pi-seta-return-value", "I");
		SIGNATURES.put("connectDatabase", "II");
		SIGNATURES.put("doLogin", "IO");
		SIGNATURES.put("displayLog", "I");
		SIGNATURES.put("GetLastError", "=");
		SIGNATURES.put("GetParent", "=I");
		SIGNATURES.put("ShowLastError", "=");
		SIGNATURES.put("CreateProcess", "=III");
	}

	private final AtomicInteger sessions = new AtomicInteger();
	private final Set<Object> running = Collections.synchronizedSet(new HashSet<Object>());

	/** Opens a session on this AppServer. */
	public ProObject connect() {
		return new ProObject(this, "AppServer-session-" + sessions.incrementAndGet());
	}

	/** RUN program PERSISTENT: the handle of the running procedure. */
	public Object runPersistent(final String program, final ParameterSet params) throws Open4GLException {
		if (!MES_WEB_SERVICE.equals(program) || params.size() != 0) {
			throw new Open4GLException("** \"" + program + "\" was not found or its parameters do not match.");
		}
		final Object handle = new MesWebService();
		running.add(handle);
		return handle;
	}

	/** DELETE PROCEDURE handle: the persistent procedure stops running. */
	public void delete(final Object handle) {
		running.remove(handle);
	}

	/** How many persistent procedures run on this AppServer. */
	public int runningProcedures() {
		return running.size();
	}

	/** RUN name IN handle: gives the RETURN-VALUE it leaves. */
	public String run(final Object handle, final String name, final ParameterSet params) throws Open4GLException {
		final StringBuilder signature = new StringBuilder(params.isIntegerFunction() ? "=" : "");
		for (int i = 1; i <= params.size(); i++) {
			signature.append(params.getMode(i) == ParameterSet.INPUT ? 'I' : 'O');
		}
		if (!(handle instanceof MesWebService) || !SIGNATURES.containsKey(name)) {
			throw new Open4GLException("** Internal procedure \"" + name + "\" was not found in " + MES_WEB_SERVICE + ".");
		}
		if (!SIGNATURES.get(name).contentEquals(signature)) {
			throw new Open4GLException("** Mismatched parameters in the call to \"" + name + "\".");
		}
		return ((MesWebService) handle).run(name, params);
	}

	/** fch/fchman/MesWebService.p, run persistent on a session. */
	private static final class MesWebService {

		private String returnValue = "";

		String run(final String name, final ParameterSet params) {
			if (params.isIntegerFunction()) {
				// GetLastError, GetParent, ShowLastError and CreateProcess: no error, no process.
				params.setFunctionReturnValue(Integer.valueOf(0));
				return returnValue;
			}
			returnValue = "";
			if ("receiveMsg".equals(name)) {
				final String message = (String) params.getInputParameter(2);
				if (message == null || message.trim().isEmpty()) {
					returnValue = "Mensagem vazia: nada a processar.";
				} else {
					params.setOutputParameter(3, "ACK " + message);
					returnValue = "OK";
				}
			} else if ("pi-seta-return-value".equals(name)) {
				returnValue = (String) params.getInputParameter(1);
			} else if ("doLogin".equals(name)) {
				params.setOutputParameter(2, params.getInputParameter(1));
			}
			return returnValue;
		}
	}
}
