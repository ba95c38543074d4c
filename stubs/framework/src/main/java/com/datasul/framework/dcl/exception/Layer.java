/*
 * Replacement for the framework's application layers (the framework is served by no registry):
 * only the layer this project names.
 */
package com.datasul.framework.dcl.exception;

public enum Layer {
	PERSISTENCE
}
