/*
 * Method marker; UiThreadAnnotationAspect binds it at runtime and hands the method's body to
 * ThreadHelper.execute.
 */
package com.welvorix.mocha.core.async;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface UiThread {
	/**
	 * Passed unchanged as the second argument to ThreadHelper.execute.
	 */
	long delay() default 0;
}
