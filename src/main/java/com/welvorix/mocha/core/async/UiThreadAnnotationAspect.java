/*
 * Runs each @UiThread method's body inside a Runnable given to ThreadHelper.execute together with
 * the annotation's delay, and routes any Throwable to the injected ExceptionHandler.
 */
package com.welvorix.mocha.core.async;

import com.google.inject.Inject;
import com.welvorix.mocha.core.exception.ExceptionHandler;
import com.welvorix.mocha.core.exception.IgnoreExceptionHandler;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class UiThreadAnnotationAspect {

	@Inject
	private ThreadHelper threadHelper;
	@Inject
	private ExceptionHandler exceptionHandler;

	@Around("execution(@com.welvorix.mocha.core.async.UiThread * *(..)) && @annotation(uithread)")
	public void runInUiThread(final ProceedingJoinPoint pjp, UiThread uithread) {
		roboguice.util.Ln.d("UI 쓰레드에서 메소드 수행 : %s", pjp.getSignature().toString());
		threadHelper.execute(new Runnable() {
			// Keeps this run out of DefaultExceptionHandlingAspect's Runnable advice, so failures
			// are handled only here.
			@IgnoreExceptionHandler
			public void run() {
				try {
					pjp.proceed();
				} catch (Throwable e) {
					if (pjp.getTarget() instanceof ExceptionHandler) {
						throw new RuntimeException(e);
					}
					exceptionHandler.handle(e);
				}
			}
		}, uithread.delay());
	}

}
