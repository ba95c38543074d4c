/*
 * Forwards one inbound WELMERENMes message to the Progress AppServer and returns the reply text.
 * receiveMessage borrows a ProgressConnection from the ProgressConnectionManager pool and starts
 * the persistent procedure by building a MesWebService. It then runs its receiveMsg entry, checks
 * the procedure return string with checkReturnValue, and reads the reply from the output holder.
 * Any exception invalidates the connection and is rethrown wrapped in a DatasulRuntimeException.
 * The finally block always releases the persistent procedure, and it returns the connection to the
 * pool unless the connection was invalidated.
 */
package com.welmeren.datasul.mes;

import com.datasul.framework.dcl.exception.DatasulRuntimeException;
import com.datasul.framework.progress.ProgressConnectable;
import com.datasul.framework.progress.ProgressConnectionManager;
import com.datasul.framework.progress.annotation.ProgressMethod;
import com.datasul.framework.progress.connection.ProgressConnection;
import com.progress.open4gl.Open4GLException;
import com.progress.open4gl.StringHolder;

import javax.annotation.security.PermitAll;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

/**
 * <p>
 * Descrição: Bean Session, de mesmo nome, de integração com o WELMERENMes.
 * </p>
 */
@Stateless(name = MESEngineService.JNDI_NAME)
@Local(MESEngineServiceLocal.class)
@Remote(MESEngineServiceRemote.class)
@PermitAll
public class MESEngineServiceBean extends ProgressConnectable implements MESEngineService,
		MESEngineServiceLocal, MESEngineServiceRemote {

	/** Logger. */
	private static final transient Logger log = Logger.getLogger(MESEngineServiceBean.class);

	/**
	 * {@inheritDoc}
	 */
	@ProgressMethod
	@Override
	public String receiveMessage(final String inMsg) {
		String returnValue = ""; //$NON-NLS-1$

		log.info("Processando mensagem do WELMERENMes..."); //$NON-NLS-1$

		final ProgressConnectionManager pool = ProgressConnectionManager.getInstance();
		// Starts as null so the catch and finally blocks can tell whether a connection was
		// actually obtained.
		ProgressConnection conn = null;
		MesWebService webService = null;
		try {
			conn = pool.getConnection();
			final StringHolder outMsg = new StringHolder();
			// Constructing the proxy runs the persistent procedure on the AppServer, so from here
			// on the finally block must release it.
			webService = new MesWebService(conn.getImpl());

			//Execucao da Procedure:
			final String requestSegment = ""; //$NON-NLS-1$
			// The String this call returns is not used; success is judged from
			// _getProcReturnString on the next line, and the reply arrives in outMsg.
			webService.receiveMsg(requestSegment, inMsg, outMsg);

			// Only "OK" in any letter case or an empty string passes. For example, "ok" passes,
			// while "ERRO" or null throws an Open4GLException that the catch below wraps.
			checkReturnValue(webService._getProcReturnString());

			returnValue = outMsg.getStringValue();

		} catch (final Exception e) {
			// The original exception is kept as the cause, so its stack trace survives the
			// wrapping.
			final DatasulRuntimeException ex = new DatasulRuntimeException(e.getLocalizedMessage(), e, e.getMessage());
			if (conn != null) {
				try {
					pool.invalidateConnection(conn);
					// Nulling conn keeps the finally block from handing an invalidated connection
					// back to the pool. If invalidation itself throws, conn stays set and is freed
					// there.
					conn = null;
				} catch (final Exception ex2) {
					log.error("Erro ao invalidar a conexao com o AppServer.", ex2); //$NON-NLS-1$
				}
			}
			throw ex;
		} finally {
			if (webService != null) {
				try {
					// Release errors are only logged, so they neither hide the exception already
					// in flight nor skip freeing the connection below.
					webService._release();
				} catch (final Exception e) {
					log.error("Erro ao liberar o programa persistente no AppServer.", e); //$NON-NLS-1$
				}
			}
			if (conn != null) {
				pool.freeConnection(conn);
			}
		}

		return returnValue;
	}

	/**
	 * Verifica o retorno de uma execucao de procedure/service.
	 *
	 * @param procStr Return String de uma procedure/service.
	 * @throws Open4GLException Se a procedure/service retorna algo diferente de OK ou vazio.
	 */
	private void checkReturnValue(final String procStr) throws Open4GLException {
		// The OK test comes first and the empty-string test second; a string that fails both
		// becomes the exception message.
		if (!"OK".equalsIgnoreCase(procStr) && !"".equals(procStr)) { //$NON-NLS-1$ //$NON-NLS-2$
			throw new Open4GLException(procStr);
		}
	}
}
