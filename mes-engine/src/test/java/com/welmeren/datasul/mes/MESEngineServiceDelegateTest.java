/*
 * Checks that MESEngineServiceDelegate finds MESEngineServiceBean in JNDI, with explicit
 * properties on the remote path and without them on the local one. It also checks that a name not
 * bound becomes a DatasulRuntimeException whose cause is the lookup's NameNotFoundException.
 */
package com.welmeren.datasul.mes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.datasul.framework.dcl.exception.DatasulRuntimeException;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.eclipse.jetty.jndi.InitialContextFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MESEngineServiceDelegateTest {

	private final Properties properties = new Properties();

	@Before
	public void bindTheBean() throws Exception {
		properties.put(Context.INITIAL_CONTEXT_FACTORY, InitialContextFactory.class.getName());
		// The system property sends an InitialContext built without properties to the same
		// in-memory Jetty JNDI, and @After clears it again.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, InitialContextFactory.class.getName());
		new InitialContext(properties).rebind(MESEngineService.JNDI_NAME, new MESEngineServiceBean());
	}

	@After
	public void unbindTheBean() throws Exception {
		new InitialContext(properties).unbind(MESEngineService.JNDI_NAME);
		System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
	}

	@Test
	public void findsTheBeanRemoteWithItsPropertiesAndLocal() {
		assertEquals("ACK remoto", new MESEngineServiceDelegate(false, true, properties).receiveMessage("remoto"));
		assertEquals("ACK local", new MESEngineServiceDelegate(false).receiveMessage("local"));
	}

	@Test
	public void aBeanNotBoundIsAPersistenceFailure() throws Exception {
		// Unbinding here leaves the name empty for the lookup below.
		new InitialContext(properties).unbind(MESEngineService.JNDI_NAME);

		final DatasulRuntimeException e = assertThrows(DatasulRuntimeException.class,
				() -> new MESEngineServiceDelegate(false, true, properties).receiveMessage("msg"));
		// The JNDI failure is kept as the cause rather than replaced.
		assertEquals(javax.naming.NameNotFoundException.class, e.getCause().getClass());
	}
}
