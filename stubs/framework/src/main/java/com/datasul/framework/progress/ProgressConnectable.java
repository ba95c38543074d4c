/*
 * Replacement for the framework's base of a bean that runs 4GL on the AppServer: its sessions come
 * from ProgressConnectionManager, and its methods that use them are marked with @ProgressMethod.
 */
package com.datasul.framework.progress;

public abstract class ProgressConnectable {
}
