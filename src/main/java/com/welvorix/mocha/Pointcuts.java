/*
 * Shared AspectJ pointcuts for framework code in moc packages outside com.welvorix. They match
 * exception handler error calls and Activity on* lifecycle methods there.
 */
package com.welvorix.mocha;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * Common pointcut definitions
 *  
 */
@Aspect
public class Pointcuts {
	
	@Pointcut("!within(com.welvorix..*) && within(moc..*)")
	public void frameworkOnly() {}
	
	@Pointcut("frameworkOnly() && within(moc.base..*)")
	public void baseActivities() {}

	@Pointcut("frameworkOnly() && execution(* *..DefaultExceptionHandler.error(Throwable, android.os.Bundle))")
	public void exceptionHandlers() {}

	@Pointcut("frameworkOnly() && execution(void android.app.Activity.on*(..))")
	public void activityLifecycleMethods() {}

	@Pointcut("frameworkOnly() && baseActivities()")
	public void controllers() {}
}
