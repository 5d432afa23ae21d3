/*
 * Binds annotated methods to views by reflection each time an activity's setContentView returns,
 * so handlers need no listener code. Every later setContentView call binds again against the new
 * views.
 */
package com.welvorix.mocha.ui.event;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;

/**
 * Once an activity has set its content view, each of its {@link Click} methods becomes the click
 * listener of the view with the annotation's id.
 */
@Aspect
public class ClickAnnotationAspect {

	@AfterReturning("call(void android.app.Activity+.setContentView(..)) && target(activity)")
	public void bindClicks(Activity activity) {
		// Walks from the concrete class up to Activity, not including it. Subclasses come first,
		// so if a superclass annotates the same id, its listener is set later and wins.
		for (Class<?> type = activity.getClass(); type != Activity.class; type = type.getSuperclass()) {
			for (final Method method : type.getDeclaredMethods()) {
				Click click = method.getAnnotation(Click.class);
				// Methods without @Click, or whose id is not in the current layout, are skipped
				// silently.
				View view = (click == null) ? null : activity.findViewById(click.value());
				if (view != null) {
					method.setAccessible(true);
					view.setOnClickListener(new ClickListener(activity, method));
				}
			}
		}
	}

	private static class ClickListener implements View.OnClickListener {
		private final Activity activity;
		private final Method method;

		ClickListener(Activity activity, Method method) {
			this.activity = activity;
			this.method = method;
		}

		public void onClick(View view) {
			try {
				// The method is called with no arguments, so a handler must declare none.
				method.invoke(activity);
			} catch (InvocationTargetException e) {
				// Rethrows the handler's own exception, unwrapped from the reflection wrapper.
				throw new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
