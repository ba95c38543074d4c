/*
 * Runs the whole chain over HTTP. MESServiceHost publishes MESServiceWS on a free port, and
 * hand-written SOAP requests check that both receiveMessage operations answer with the AppServer's
 * reply to the trimmed message. They also check that missing or incomplete Basic credentials, or a
 * blank message, come back as the service's fault.
 */
package com.welmeren.datasul.mes;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.host.MESServiceHost;

public class EAIServiceTest {

	private static final String FAULT = "<faultstring>Ocorreu uma falha interna e a mensagem não foi recebida.</faultstring>";
	private static Endpoint endpoint;
	private static String address;

	@BeforeClass
	public static void startTheHost() throws Exception {
		// Binding port 0 lets the system pick a free port, and the socket is closed before the
		// host binds that port.
		final int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		endpoint = MESServiceHost.start(port);
		address = "http://127.0.0.1:" + port + "/MESService/EAIService";
	}

	@AfterClass
	public static void stopTheHost() {
		endpoint.stop();
	}

	private static String call(final String operation, final String element, final String message, final String user) throws Exception {
		final HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		// A null user sends no Authorization header; otherwise user is the user:password pair that
		// Basic encodes.
		if (user != null) {
			connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8)));
		}
		final String envelope = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:w=\"http://www.welmeren.com/\"><s:Body>"
				+ "<w:" + operation + "><w:" + element + ">" + message + "</w:" + element + "></w:" + operation + "></s:Body></s:Envelope>";
		try (OutputStream out = connection.getOutputStream()) {
			out.write(envelope.getBytes(StandardCharsets.UTF_8));
		}
		// A SOAP fault arrives with a non-200 status, and only the error stream gives its body.
		final InputStream in = connection.getResponseCode() == 200 ? connection.getInputStream() : connection.getErrorStream();
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		in.transferTo(body);
		return body.toString(StandardCharsets.UTF_8);
	}

	@Test
	public void bothOperationsReturnTheAppServersReplyToTheTrimmedMessage() throws Exception {
		// For example, "  ordem 42 " reaches the AppServer as "ordem 42", which answers "ACK ordem
		// 42". The upper-case call checks the second operation and its elements.
		assertTrue(call("receiveMessage", "inMsg", "  ordem 42 ", "mes:segredo")
				.contains("<receiveMessageResult>ACK ordem 42</receiveMessageResult>"));
		assertTrue(call("RECEIVEMESSAGE", "INMSG", "ordem 43", "mes:segredo")
				.contains("<RECEIVEMESSAGERESULT>ACK ordem 43</RECEIVEMESSAGERESULT>"));
	}

	@Test
	public void noCredentialsOrAFailureBelowIsTheServiceFault() throws Exception {
		final String withoutCredentials = call("receiveMessage", "inMsg", "ordem 42", null);
		assertTrue(withoutCredentials, withoutCredentials.contains(FAULT));
		// mes-sem-senha has no colon, so no password is sent.
		assertTrue(call("receiveMessage", "inMsg", "ordem 42", "mes-sem-senha").contains(FAULT));

		final String blank = call("receiveMessage", "inMsg", "   ", "mes:segredo");
		assertTrue(blank.contains(FAULT));
		assertTrue(blank.contains("<detail>Mensagem vazia: nada a processar.</detail>"));
	}
}
