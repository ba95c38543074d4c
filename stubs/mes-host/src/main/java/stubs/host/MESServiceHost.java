/*
 * STAND-IN for JBoss AS, the host of the MES bean and of the EAIService web service, which is not
 * rebuilt here. It does the host's part and no more: it binds a MESEngineServiceBean under
 * MESEngineService.JNDI_NAME in an in-memory JNDI (Jetty's) and publishes MESServiceWS with Apache
 * CXF at http://127.0.0.1:PORT/MESService/EAIService. It enforces no role, nor the SSL of
 * MESServiceWS's transport guarantee: MESServiceWS itself needs the caller's Basic credentials.
 * Settings (system properties): mes.host.port (8080), and datasul.framework.properties, the
 * instance's datasul_framework.properties that MESServiceWS reads; its java.naming.factory.initial
 * must name the same in-memory JNDI.
 */
package stubs.host;

import com.welmeren.datasul.mes.FaultInfoBean;
import com.welmeren.datasul.mes.MESEngineService;
import com.welmeren.datasul.mes.MESEngineServiceBean;
import com.welmeren.datasul.mes.MESServiceWS;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.xml.ws.Endpoint;

import org.apache.cxf.jaxb.JAXBDataBinding;
import org.apache.cxf.jaxws.EndpointImpl;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.eclipse.jetty.jndi.InitialContextFactory;

public final class MESServiceHost {

	private static final Logger log = Logger.getLogger(MESServiceHost.class);

	private MESServiceHost() {
	}

	/** Binds the bean and publishes the service on the port: the endpoint, to stop it. */
	public static Endpoint start(final int port) throws Exception {
		final Hashtable<String, String> environment = new Hashtable<String, String>();
		environment.put(Context.INITIAL_CONTEXT_FACTORY, InitialContextFactory.class.getName());
		final Context context = new InitialContext(environment);
		context.rebind(MESEngineService.JNDI_NAME, new MESEngineServiceBean());
		context.close();

		final String address = "http://127.0.0.1:" + port + "/MESService/EAIService";
		final EndpointImpl endpoint = new EndpointImpl(new MESServiceWS());
		// MESServiceException, a @WebFault that MESService does not declare, carries a FaultInfoBean.
		final JAXBDataBinding dataBinding = new JAXBDataBinding();
		dataBinding.setExtraClass(new Class<?>[] {FaultInfoBean.class});
		endpoint.setDataBinding(dataBinding);
		endpoint.publish(address);
		log.info("EAIService publicado em " + address + "?wsdl");
		return endpoint;
	}

	public static void main(final String[] args) throws Exception {
		BasicConfigurator.configure();
		start(Integer.getInteger("mes.host.port", 8080));
		Thread.currentThread().join();
	}
}
