/*
 * Method marker; BackgroundAnnotationAspect wraps each annotated method's execution and hands its
 * body to ThreadHelper.execute.
 */
package com.welvorix.mocha.core.async;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Background {

}
