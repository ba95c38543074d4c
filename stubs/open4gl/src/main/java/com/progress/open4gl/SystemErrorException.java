/*
 * Replacement for the Open4GL client's exception for a system error: only the members this project
 * calls.
 */
package com.progress.open4gl;

public class SystemErrorException extends Open4GLException {

	private static final long serialVersionUID = 1L;

	public SystemErrorException(final String message) {
		super(message);
	}
}
