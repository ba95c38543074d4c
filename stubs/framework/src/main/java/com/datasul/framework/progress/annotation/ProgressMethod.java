/*
 * Replacement for the framework's mark of a method that runs 4GL on the AppServer.
 */
package com.datasul.framework.progress.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ProgressMethod {
}
