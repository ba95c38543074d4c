/*
 * Replacement for the Open4GL client's request context, kept while a request streams its result
 * set: only the members this project calls.
 */
package com.progress.open4gl.dynamicapi;

public class RqContext {

	private boolean streaming;

	public RqContext(final boolean streaming) {
		this.streaming = streaming;
	}

	public boolean _isStreaming() {
		return streaming;
	}

	/** Ends the request: nothing streams after it. */
	public void _release() {
		streaming = false;
	}
}
