/*
 * A JAXB bean written as the MESServiceException root element, carrying a fault's message and
 * detail. MESServiceHost registers it as an extra data-binding class so that the fault can carry
 * it.
 */
package com.welmeren.datasul.mes;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 * Descrição: Detalhe da falha devolvida pelo EAIService em MESServiceException.
 * </p>
 */
@XmlRootElement(name = "MESServiceException")
public class FaultInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String message;
	private String detail;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
