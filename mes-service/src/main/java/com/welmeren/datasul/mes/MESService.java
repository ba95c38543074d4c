/*
 * Declares the SOAP contract for one operation that takes a message string and returns a result
 * string, published twice under camel-case and all-uppercase element names in the same namespace.
 */
package com.welmeren.datasul.mes;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

@WebService(targetNamespace = "http://www.welmeren.com/", name = "EAI")
public interface MESService {

	@WebResult(name = "receiveMessageResult")
	@WebMethod
	public String receiveMessage(@WebParam(name = "inMsg", targetNamespace = "http://www.welmeren.com/") String inMsg);

     /**
      * Uppercase twin of receiveMessage; the implementing bean forwards it unchanged.
      */
     @WebResult(name = "RECEIVEMESSAGERESULT")
     @WebMethod
     public java.lang.String RECEIVEMESSAGE(
         @WebParam(name = "INMSG", targetNamespace = "http://www.welmeren.com/")
         String INMSG
     );
}
