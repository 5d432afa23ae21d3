/*
 * Wraps four kinds of execution in catch-all around advice: Activity onCreate, on* methods of
 * common Android listener types, Runnable.run, and methods marked @ApplyExceptionHandler. Each
 * advice catches any Throwable, logs a debug line, and passes the Throwable to the inherited
 * exceptionHandler when that handler is not null, so the exception does not reach the caller. The
 * aspect classes themselves are excluded from the listener and Runnable pointcuts.
 */
package com.welvorix.mocha.core.exception;

import android.app.Activity;
import android.widget.Toast;

import com.welvorix.mocha.R;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class DefaultExceptionHandlingAspect extends AbstractExceptionHandlingAspect {

	@Around("execution(* android.app.Activity.onCreate(..)) && this(activity)")
	public Object handleActivityException(Activity activity, ProceedingJoinPoint pjp) {
		try {
			return pjp.proceed();
		} catch (Throwable e) {
			roboguice.util.Ln.d(DEBUG_LOG_MESSAGE);
			// Without a handler, the user still sees the default error toast, shown against the
			// activity whose onCreate failed.
			if (exceptionHandler == null) {
				Toast.makeText(activity, R.string.mc_error_default, Toast.LENGTH_SHORT).show();
			} else {
				exceptionHandler.handle(activity, e);
			}
		}
		// Reached only after a caught Throwable, so the caller gets null in place of the body's
		// result.
		return null;
	}

	/**
	 * Matches any method named on* that runs in an object implementing one of these listener
	 * interfaces, not only the interface callbacks themselves.
	 */
	@Pointcut("(this(android.view.View.OnClickListener) " +
			"|| this(android.view.View.OnKeyListener) " +
			"|| this(android.view.View.OnLongClickListener) " +
			"|| this(android.view.View.OnTouchListener) " +
			"|| this(android.widget.AdapterView.OnItemClickListener) " +
			"|| this(android.widget.AdapterView.OnItemLongClickListener) " +
			"|| this(android.widget.AdapterView.OnItemSelectedListener) " +
			"|| this(android.widget.RatingBar.OnRatingBarChangeListener) " +
			"|| this(android.widget.SeekBar.OnSeekBarChangeListener) " +
			"|| this(android.widget.TextView.OnEditorActionListener)" +
			"|| this(android.content.DialogInterface.OnClickListener)" +
			"|| this(android.content.DialogInterface.OnMultiChoiceClickListener))" +
			" && ! within(com.welvorix.mocha.core.exception.AbstractExceptionHandlingAspect+)" +
			" && execution(* on*(..))")
	public void eventListenerMethods() {
	}

	@Around("eventListenerMethods()")
	public Object handleListenerException(ProceedingJoinPoint pjp) {
		try {
			return pjp.proceed();
		} catch (Throwable e) {
			roboguice.util.Ln.d(DEBUG_LOG_MESSAGE);
			if (exceptionHandler != null) {
				exceptionHandler.handle(e);
			}
		}
		return null;
	}

	@Pointcut("execution(* java.lang.Runnable+.run())" +
			" && !@annotation(com.welvorix.mocha.core.exception.IgnoreExceptionHandler)" +
			" && !within(com.welvorix.mocha.core.exception.AbstractExceptionHandlingAspect+)")
	public void runnableMethod() {
	}

	@Around("runnableMethod()")
	public void handleRunnableException(ProceedingJoinPoint pjp) {
		try {
			pjp.proceed();
		} catch (Throwable e) {
			roboguice.util.Ln.d(DEBUG_LOG_MESSAGE);
			if (exceptionHandler != null) {
				exceptionHandler.handle(e);
			}
		}
	}

	@Around("execution(* *(..)) && @annotation(com.welvorix.mocha.core.exception.ApplyExceptionHandler)")
	public void handleApplyExceptionHandler(ProceedingJoinPoint pjp) {
		try {
			pjp.proceed();
		} catch (Throwable e) {
			roboguice.util.Ln.d(DEBUG_LOG_MESSAGE);
			if (exceptionHandler != null) {
				exceptionHandler.handle(e);
			}
		}
	}

	/**
	 * The debug line each advice logs when it catches a Throwable.
	 */
	private static final String DEBUG_LOG_MESSAGE = "DefaultExceptionHandlingAspect에 의해 에러 처리됨.";

}
