/*
 * Every handle overload ends in handle(Context, Throwable), which logs through Ln and then shows
 * the toast.
 */
package com.welvorix.mocha.core.exception;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.google.inject.Inject;
import com.welvorix.mocha.R;
import com.welvorix.mocha.core.async.UiThread;

import roboguice.util.Ln;

/**
 * Logs the error and tells the user with the default error message. handle may be called from any
 * thread; the message is shown on the main thread.
 */
public class DefaultExceptionHandler implements ExceptionHandler {

	@Inject
	private Application application;

	public void handle(Throwable e) {
		// Uses the injected Application when no screen is at hand.
		handle(application, e);
	}

	public void handle(Activity activity, Throwable e) {
		// The cast picks the Context overload; without it, this method would call itself.
		handle((Context) activity, e);
	}

	public void handle(Context context, Throwable e) {
		Ln.e(e);
		showError(context);
	}

	@UiThread
	protected void showError(Context context) {
		// Shows the default error string for a short time.
		Toast.makeText(context, R.string.mc_error_default, Toast.LENGTH_SHORT).show();
	}
}
