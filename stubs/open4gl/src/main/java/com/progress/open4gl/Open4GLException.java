/*
 * Replacement for the Open4GL client's base exception (the client is served by no registry): only
 * the members this project calls.
 */
package com.progress.open4gl;

import java.util.Arrays;

public class Open4GLException extends Exception {

	private static final long serialVersionUID = 1L;

	public Open4GLException(final String message) {
		super(message);
	}

	/**
	 * An error known by its message number, with the arguments of its text.
	 */
	public Open4GLException(final long messageId, final Object[] args) {
		super("Open4GL error " + messageId + (args == null ? "" : " " + Arrays.toString(args)));
	}
}
