package com.welmeren.datasul.mes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.datasul.framework.dcl.exception.DatasulRuntimeException;
import com.datasul.framework.progress.ProgressConnectionManager;
import com.datasul.framework.progress.connection.ProgressConnection;
import com.progress.open4gl.Open4GLException;

import org.junit.Before;
import org.junit.Test;

public class MESEngineServiceBeanTest {

	private final ProgressConnectionManager pool = ProgressConnectionManager.getInstance();
	private ProgressConnection pooled;

	/**
	 * The pool hands out free sessions last-in first-out, so after this the bean's next
	 * getConnection receives pooled.
	 */
	@Before
	public void putOneSessionInThePool() {
		pooled = pool.getConnection();
		pool.freeConnection(pooled);
	}

	@Test
	public void anAnsweredMessageFreesItsSession() {
		assertEquals("ACK <ordem>42</ordem>", new MESEngineServiceBean().receiveMessage("<ordem>42</ordem>"));

		// All of the pool's sessions share its one AppServer, so zero means no persistent
		// procedure is left running on any of them.
		assertEquals(0, pooled.getImpl().getAppServer().runningProcedures());
		final ProgressConnection next = pool.getConnection();
		assertSame(pooled, next);
		pool.freeConnection(next);
	}

	@Test
	public void aFailedMessageInvalidatesItsSession() {
		final DatasulRuntimeException e = assertThrows(DatasulRuntimeException.class,
				() -> new MESEngineServiceBean().receiveMessage(""));
		assertEquals("Mensagem vazia: nada a processar.", e.getMessage());
		assertEquals(0, pooled.getImpl().getAppServer().runningProcedures());

		final ProgressConnection next = pool.getConnection();
		assertNotSame(pooled, next);
		pool.freeConnection(next);
		assertThrows(Open4GLException.class, () -> new MesWebService(pooled.getImpl()));
	}
}
