/*
 * ClickAnnotationAspect reads this annotation through reflection at run time, which is why its
 * retention is RUNTIME.
 */
package com.welvorix.mocha.ui.event;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity method to be called when the view with the given id is clicked.
 */
@Target(ElementType.METHOD)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Click {
	/**
	 * A view id, looked up in the activity's content view.
	 */
	int value();
}
