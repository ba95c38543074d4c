/*
 * Replacement for the framework's settings: datasul_framework.properties, the file the
 * configurator edits (server/<instance>/conf/datasul/ in a JBoss installation), read once. Its
 * path is the setting datasul.framework.properties (a system property).
 */
package com.datasul.framework.dcl.util;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

import org.apache.log4j.Logger;

public class PropertyUtil {

	public static final String FILE_SETTING = "datasul.framework.properties";

	private static final Logger log = Logger.getLogger(PropertyUtil.class);
	private static PropertyUtil instance;

	private final Properties properties = new Properties();

	private PropertyUtil(final String file) {
		try (Reader reader = new FileReader(file)) {
			properties.load(reader);
		} catch (final IOException e) {
			log.warn("Nao foi possivel ler " + file + ": " + e.getMessage());
		}
	}

	public static synchronized PropertyUtil getInstance() {
		if (instance == null) {
			instance = new PropertyUtil(System.getProperty(FILE_SETTING, "conf/datasul/datasul_framework.properties"));
		}
		return instance;
	}

	public String getProperty(final String key) {
		return properties.getProperty(key);
	}

	public String getProperty(final String key, final String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}
}
