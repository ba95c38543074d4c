/*
 * Replacement for the Open4GL client's result set, a table a request streams back: only the
 * members this project calls.
 */
package com.progress.open4gl.dynamicapi;

public class ResultSet {

	private RqContext rqContext;

	/** Ties this result set to the request that streams it, released when the set is done. */
	public void setRqContext(final RqContext rqContext) {
		this.rqContext = rqContext;
	}
}
