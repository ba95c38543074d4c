package com.welmeren.datasul.mes;

import com.datasul.framework.dcl.util.PropertyUtil;

import java.nio.charset.Charset;
import java.rmi.ServerException;
import java.util.Properties;

import javax.annotation.Resource;
import javax.annotation.security.RolesAllowed;
import javax.ejb.Stateless;
import javax.jws.WebService;
import javax.servlet.http.HttpServletRequest;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

import org.apache.log4j.Logger;
import org.jboss.util.Base64;
import org.jboss.ws.annotation.WebContext;

@WebService(targetNamespace = "http://www.welmeren.com/", serviceName = "EAIService", portName = "EAIService", endpointInterface = "com.welmeren.datasul.mes.MESService")
@WebContext(
        contextRoot = "/MESService"             // Define nome do contexto
        , authMethod = "BASIC"                  // Define método de autenticação
        , transportGuarantee = "CONFIDENTIAL"   // Define garantia de transporte (exige SSL)
        , secureWSDLAccess = false              // Define que o acesso ao WSDL é público
)
@Stateless	                                                // Define que o EJB será "Stateless"
@RolesAllowed("eai2allowed")                                // Define o role permitido
public class MESServiceWS implements MESService {

    private static final transient Logger log = Logger.getLogger(MESServiceWS.class);
    private static final transient String CTX_AUTHORIZATION = "Authorization";
    private static final transient String CTX_AUTHORIZATION_TYPE = "Basic";
    private static final transient String CHARSET = "UTF-8";
    private static final transient String SPLIT_CHAR = ":";
    
    private WebServiceContext wsContext;

    /**
     * Injected web service context.
     * @param ctx The context.
     */
    @Resource
    public void setContext(WebServiceContext ctx) {
    	this.wsContext = ctx;
    }
    
    @Override
	public String receiveMessage(String inMsg) {
    	if (inMsg != null) {
    		inMsg = inMsg.trim();
    	}
    	log.info(inMsg);

    	String returnValue = null;
        try {
        	MESEngineServiceDelegate delegate = new MESEngineServiceDelegate(false,true,getContextProperties());
        	
        	returnValue = delegate.receiveMessage(inMsg);

        	log.info(returnValue);
        } catch (Exception e) {
            log.error(e);
            throw new MESServiceException("Ocorreu uma falha interna e a mensagem não foi recebida.", e.getLocalizedMessage());
        }

        return returnValue;
    }
    
    @Override
    public java.lang.String RECEIVEMESSAGE(java.lang.String INMSG) { 
        return receiveMessage(INMSG) ;
    }
    
    private Properties getContextProperties() throws ServerException {
		String value = null;
		String principal = null;
		String credentials = null;

		// Create properties collection
		final Properties properties = new Properties();

		final PropertyUtil propertyUtil = PropertyUtil.getInstance();
		// Obtem o objeto de requisicao associado ao protocolo especificado (HTTP),
		final HttpServletRequest req = (HttpServletRequest) wsContext.getMessageContext().get(MessageContext.SERVLET_REQUEST);
		// obtemos o valor especificado no header do HTTP que contem o usuario\senha
		// em formato base64.
		String auth = req.getHeader(CTX_AUTHORIZATION);

		// Procura o usuario\senha esperado no arquivo datasul_framework.properties
		principal = propertyUtil.getProperty("eai.java.naming.security.principal");
		credentials = propertyUtil.getProperty("eai.java.naming.security.credentials");

		// Verifica se o usuario foi encontrado. Caso contrario tenta extrair a string de autenticacao do HTTP Header.
		if ((principal == null) || principal.isEmpty() || (credentials == null) || credentials.isEmpty()) {
			log.warn("User or password for access to the EAI 2 are not found in the datasul_framework.properties, "
					+ "'eai.java.naming.*' parameters group. Trying to use webservice session credentials...");

			if ((auth != null) && auth.startsWith(CTX_AUTHORIZATION_TYPE)) {
				final String base64Credentials = auth.substring(CTX_AUTHORIZATION_TYPE.length()).trim();

				// Decode string base64 e a repassa como array de bytes para um novo objeto String no formato UTF-8.
				String credentialsStrings = new String(Base64.decode(base64Credentials), Charset.forName(MESServiceWS.CHARSET));
				// Separamos a string no formato "login:senha".
				String[] credentialsValues = credentialsStrings.split(SPLIT_CHAR, 2);

				// Retorna login e senha caso a string decodificada contenha ambos.
				if (credentialsValues.length == 2) {
					principal = credentialsValues[0];
					credentials = credentialsValues[1];
				}
			}
		}

		if ((principal != null) && !principal.isEmpty() && (credentials != null) && !credentials.isEmpty()) {
			properties.put("java.naming.security.principal", principal);
			properties.put("java.naming.security.credentials", credentials);
		} else {
            throw new ServerException("User or password for access to the EAI 2 are not found in the webservice session or in the datasul_framework.properties.");
		}

		// Pega o java.naming.factory.initial do grupo eai,
		// caso nao haja procura no sso e por fim na propriedade padrao
		value = propertyUtil.getProperty("eai.java.naming.factory.initial", propertyUtil.getProperty("sso.java.naming.factory.initial",
				propertyUtil.getProperty("java.naming.factory.initial")));
		if (value != null) {
			properties.put("java.naming.factory.initial", value);
		}

		// Pega o java.naming.security.protocol do grupo eai,
		// caso nao haja procura no sso e por fim na propriedade padrao
		value = propertyUtil.getProperty("eai.java.naming.security.protocol", propertyUtil.getProperty("sso.java.naming.security.protocol",
				propertyUtil.getProperty("java.naming.security.protocol")));
		if (value != null) {
			properties.put("java.naming.security.protocol", value);
		}

		// Pega o java.naming.provider.url do grupo eai,
		// caso nao haja procura no sso e por fim na propriedade padrao
		value = propertyUtil.getProperty("eai.java.naming.provider.url", propertyUtil.getProperty("sso.java.naming.provider.url",
				propertyUtil.getProperty("java.naming.provider.url")));
		if (value != null && !value.startsWith("jnp://")) {
			value = "jnp://" + value;
		}
		if (value != null) {
			properties.put("java.naming.provider.url", value);
		}

		return properties;
	}
}
