/*
 * STAND-IN for the JBoss web-service annotation WebContext, served by no registry: the four
 * members MESServiceWS sets. The MES host stand-in publishes at the contextRoot; nothing else
 * reads them.
 */
package org.jboss.ws.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WebContext {

	/** Context root of the endpoint's address, such as /MESService. */
	String contextRoot();

	/** How callers authenticate, such as BASIC. */
	String authMethod();

	/** NONE, or CONFIDENTIAL for SSL. */
	String transportGuarantee();

	/** Whether the WSDL needs authentication too. */
	boolean secureWSDLAccess();
}
