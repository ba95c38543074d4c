/*
 * Replacement for the framework's unchecked exception: only the constructors this project calls.
 */
package com.datasul.framework.dcl.exception;

public class DatasulRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String detail;

	public DatasulRuntimeException(final String message, final Throwable cause, final String detail) {
		super(message, cause);
		this.detail = detail;
	}

	/** A failure of the given layer, with the failure's message. */
	public DatasulRuntimeException(final Layer layer, final Throwable cause) {
		this(layer + ": " + cause.getMessage(), cause, null);
	}
}
