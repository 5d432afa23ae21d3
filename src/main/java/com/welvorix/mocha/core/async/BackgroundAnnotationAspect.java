/*
 * Runs each @Background method's body inside a Runnable given to ThreadHelper.execute, and routes
 * any Throwable that body throws to the injected ExceptionHandler.
 */
package com.welvorix.mocha.core.async;

import com.google.inject.Inject;
import com.welvorix.mocha.core.exception.ExceptionHandler;
import com.welvorix.mocha.core.exception.IgnoreExceptionHandler;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class BackgroundAnnotationAspect {

	@Inject
	private ThreadHelper threadHelper;
	@Inject
	private ExceptionHandler exceptionHandler;

	@Around("execution(@com.welvorix.mocha.core.async.Background * *(..))")
	public void runInBackground(final ProceedingJoinPoint pjp) {
		roboguice.util.Ln.d("백그라운드 쓰레드에서 메소드 수행 : %s", pjp.getSignature().toString());
		threadHelper.execute(new Runnable() {
			// Excludes this run from DefaultExceptionHandlingAspect's Runnable advice, so a
			// failure is handled once, here.
			@IgnoreExceptionHandler
			public void run() {
				try {
					pjp.proceed();
				} catch (Throwable e) {
					// When the intercepted object is itself an ExceptionHandler, its failure is
					// rethrown rather than fed back into exceptionHandler.
					if (pjp.getTarget() instanceof ExceptionHandler) {
						throw new RuntimeException(e);
					}
					exceptionHandler.handle(e);
				}
			}
		});
	}

}
