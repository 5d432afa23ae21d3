/*
 * Method marker that removes a Runnable's run from DefaultExceptionHandlingAspect's catch-all
 * Runnable advice.
 */
package com.welvorix.mocha.core.exception;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface IgnoreExceptionHandler {
}
