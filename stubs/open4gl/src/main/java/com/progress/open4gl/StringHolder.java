/*
 * Replacement for the Open4GL client's holder of a character OUTPUT parameter: only the members
 * this project calls.
 */
package com.progress.open4gl;

public class StringHolder {

	private Object value;

	public void setValue(final Object value) {
		this.value = value;
	}

	public String getStringValue() {
		return (String) value;
	}
}
