/*
 * Replacement for the framework's service locator: looks a session bean up through JNDI with the
 * given properties (none: the JVM's defaults) and returns what is bound there.
 */
package com.datasul.framework.dcl.persistence;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ServiceLocator {

	private static final ServiceLocator INSTANCE = new ServiceLocator();

	public static ServiceLocator getJavaInstance() {
		return INSTANCE;
	}

	public Object getRemoteSession(final Class<?> type, final Properties properties, final String jndiName) throws NamingException {
		return lookup(type, properties, jndiName);
	}

	public Object getLocalSession(final Class<?> type, final Properties properties, final String jndiName) throws NamingException {
		return lookup(type, properties, jndiName);
	}

	private Object lookup(final Class<?> type, final Properties properties, final String jndiName) throws NamingException {
		final Context context = new InitialContext(properties);
		try {
			return type.cast(context.lookup(jndiName));
		} finally {
			context.close();
		}
	}
}
