package com.welmeren.datasul.mes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.progress.open4gl.Open4GLException;
import com.progress.open4gl.StringHolder;

import org.junit.Test;

import stubs.appserver.AppServer;

public class MesWebServiceTest {

	private final MesWebService webService;

	/**
	 * JUnit builds a new instance for each test, so each test gets its own proxy, AppServer and
	 * session.
	 */
	public MesWebServiceTest() throws Exception {
		webService = new MesWebService(new AppServer().connect());
	}

	@Test
	public void receiveMsgHandsTheMessageOnAndBringsTheReplyBack() throws Exception {
		final StringHolder reply = new StringHolder();

		assertEquals("OK", webService.receiveMsg("", "<ordem>42</ordem>", reply));
		assertEquals("ACK <ordem>42</ordem>", reply.getStringValue());
		assertEquals("OK", webService._getProcReturnString());
	}

	@Test
	public void receiveMsgOfAnEmptyMessageLeavesAnErrorAndNoReply() throws Exception {
		final StringHolder reply = new StringHolder();

		webService.receiveMsg("", "", reply);

		assertNull(reply.getStringValue());
		assertEquals("Mensagem vazia: nada a processar.", webService._getProcReturnString());
	}

	@Test
	public void theOtherCallsRunTheirProceduresWithTheirParameters() throws Exception {
		assertEquals("ERRO-42", webService.piSetaReturnValue("ERRO-42"));
		assertEquals("ERRO-42", webService._getProcReturnString());

		final StringHolder login = new StringHolder();
		assertEquals("", webService.doLogin("mes", login));
		assertEquals("mes", login.getStringValue());

		assertEquals("", webService.connectDatabase("framework", "-H localhost"));
		assertEquals("", webService.displayLog("log"));
		assertEquals(Integer.valueOf(0), webService.GetLastError());
		assertEquals(Integer.valueOf(0), webService.GetParent(Integer.valueOf(7)));
		assertEquals(Integer.valueOf(0), webService.ShowLastError());
		assertEquals(Integer.valueOf(0), webService.CreateProcess("cmd", "dir", Integer.valueOf(1)));
	}

	@Test
	public void aReleasedProxyRunsNothing() throws Exception {
		webService._release();

		assertThrows(Open4GLException.class, () -> webService.receiveMsg("", "msg", new StringHolder()));
		assertThrows(Open4GLException.class, () -> webService.GetLastError());
	}
}
