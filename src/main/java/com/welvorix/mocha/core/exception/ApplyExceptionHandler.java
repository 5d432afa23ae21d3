/*
 * Method marker; DefaultExceptionHandlingAspect runs each annotated method under a catch-all that
 * passes any Throwable to ExceptionHandler.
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
public @interface ApplyExceptionHandler {

}
