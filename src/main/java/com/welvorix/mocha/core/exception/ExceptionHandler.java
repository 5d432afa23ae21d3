/*
 * Callback that receives caught Throwables, with overloads that also take a Context or an
 * Activity.
 */
package com.welvorix.mocha.core.exception;

import android.app.Activity;
import android.content.Context;

public interface ExceptionHandler {

	void handle(Throwable e);

	void handle(Context context, Throwable e);

	void handle(Activity activity, Throwable e);

}
