/*
 * Adapts RoboAsyncTask to the framework: the background call() just runs the subclass's process(),
 * and any exception it throws is passed with the screen's context to the injected
 * ExceptionHandler.
 */
package com.welvorix.mocha.pattern.mvc;

import android.app.Activity;

import com.google.inject.Inject;
import com.welvorix.mocha.core.exception.ExceptionHandler;

import roboguice.util.RoboAsyncTask;

/**
 * A task of a screen: process() runs off the main thread, onSuccess gets its result on the main
 * thread, and a failure goes to the ExceptionHandler.
 */
public abstract class ActivityTask extends RoboAsyncTask<Object> {

	@Inject
	private ExceptionHandler exceptionHandler;

	protected ActivityTask(Activity activity) {
		super(activity);
	}

	public Object call() throws Exception {
		return process();
	}

	protected abstract Object process() throws Exception;

	@Override
	protected void onException(Exception e) {
		// context is the Activity given to the constructor.
		exceptionHandler.handle(context, e);
	}
}
