/*
 * Replacement for the framework's base of a service delegate: how the subclass finds its bean
 * (remote, or local when not said) and the JNDI properties for the lookup.
 */
package com.datasul.framework.dcl.persistence;

import java.util.Properties;

public abstract class GenericDelegate {

	private final boolean lazyToNull;
	protected final boolean remote;
	protected final Properties properties;

	public GenericDelegate(final boolean lazyToNull) {
		this(lazyToNull, false, null);
	}

	public GenericDelegate(final boolean lazyToNull, final boolean remote) {
		this(lazyToNull, remote, null);
	}

	public GenericDelegate(final boolean lazyToNull, final boolean remote, final Properties properties) {
		this.lazyToNull = lazyToNull;
		this.remote = remote;
		this.properties = properties;
	}
}
