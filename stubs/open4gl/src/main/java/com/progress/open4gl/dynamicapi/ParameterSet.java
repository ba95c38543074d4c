/*
 * Replacement for the Open4GL client's parameter set: the positional parameters of one run, each
 * INPUT (mode 1) or OUTPUT (mode 2), of integer, character or longchar type, with the function's
 * and the procedure's return values. The members the proxy calls, and those the AppServer
 * stand-in (stubs.appserver) uses to read the inputs and hand back the outputs.
 */
package com.progress.open4gl.dynamicapi;

import com.progress.open4gl.Open4GLException;

public class ParameterSet {

	public static final int INPUT = 1;
	public static final int OUTPUT = 2;

	private final Object[] values;
	private final int[] modes;
	private boolean integerFunction;
	private Object functionReturnValue;
	private String procedureReturnValue;

	public ParameterSet(final int count) {
		values = new Object[count];
		modes = new int[count];
	}

	public void setIntegerParameter(final int position, final Integer value, final int mode) throws Open4GLException {
		setParameter(position, value, mode);
	}

	public void setStringParameter(final int position, final String value, final int mode) throws Open4GLException {
		setParameter(position, value, mode);
	}

	public void setLongcharParameter(final int position, final String value, final int mode) throws Open4GLException {
		setParameter(position, value, mode);
	}

	private void setParameter(final int position, final Object value, final int mode) throws Open4GLException {
		if (mode != INPUT && mode != OUTPUT) {
			throw new Open4GLException("Invalid mode " + mode + " for parameter " + position);
		}
		values[position - 1] = mode == INPUT ? value : null;
		modes[position - 1] = mode;
	}

	/** Marks the run as an integer function, whose value getFunctionReturnValue gives. */
	public void setIntegerFunction() {
		integerFunction = true;
	}

	public Object getOutputParameter(final int position) throws Open4GLException {
		if (getMode(position) != OUTPUT) {
			throw new Open4GLException("Parameter " + position + " is not OUTPUT");
		}
		return values[position - 1];
	}

	public Object getFunctionReturnValue() {
		return functionReturnValue;
	}

	/** The RETURN-VALUE the run left. */
	public Object getProcedureReturnValue() {
		return procedureReturnValue;
	}

	public int size() {
		return values.length;
	}

	public int getMode(final int position) {
		return modes[position - 1];
	}

	public boolean isIntegerFunction() {
		return integerFunction;
	}

	public Object getInputParameter(final int position) {
		return values[position - 1];
	}

	public void setOutputParameter(final int position, final Object value) {
		values[position - 1] = value;
	}

	public void setFunctionReturnValue(final Object value) {
		functionReturnValue = value;
	}

	public void setProcedureReturnValue(final String value) {
		procedureReturnValue = value;
	}
}
