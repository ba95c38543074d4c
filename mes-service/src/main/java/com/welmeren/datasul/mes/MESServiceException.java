/*
 * Carries a SOAP fault as an unchecked exception wrapping a FaultInfoBean, which getFaultInfo
 * hands to the web-service runtime as fault detail. Callers supply either a ready bean or a
 * message plus details text.
 */
package com.welmeren.datasul.mes;

import java.io.Serializable;

import javax.xml.ws.WebFault;

@WebFault(name = "MESServiceException", targetNamespace = "")
public class MESServiceException extends RuntimeException implements Serializable {

	private static final long serialVersionUID = 1L;
	private FaultInfoBean faultInfo;

    public MESServiceException(String message, FaultInfoBean faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public MESServiceException(String message, FaultInfoBean faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }
    
    /**
     * Builds a fresh bean whose message mirrors the exception message and whose detail holds the
     * given text.
     */
    public MESServiceException(String message, String details){
    	super(message);
    	this.faultInfo = new FaultInfoBean();
    	this.faultInfo.setMessage(message);
    	this.faultInfo.setDetail(details);
    }
    
    public MESServiceException(String message, String details, Throwable cause){
    	super(message, cause);
    	this.faultInfo = new FaultInfoBean();
    	this.faultInfo.setMessage(message);
    	this.faultInfo.setDetail(details);
    }
    
    public FaultInfoBean getFaultInfo() {
        return faultInfo;
    }
}
