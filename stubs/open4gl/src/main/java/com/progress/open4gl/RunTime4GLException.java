/*
 * Replacement for the Open4GL client's exception for a 4GL run-time error: only the members this
 * project calls.
 */
package com.progress.open4gl;

public class RunTime4GLException extends Open4GLException {

	private static final long serialVersionUID = 1L;

	public RunTime4GLException(final String message) {
		super(message);
	}
}
