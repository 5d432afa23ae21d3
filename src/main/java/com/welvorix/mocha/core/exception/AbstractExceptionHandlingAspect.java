/*
 * Base for exception aspects: it holds the injected ExceptionHandler, which subclasses null-check,
 * and a pointcut for code within WebViewJsBridge and its subtypes.
 */
package com.welvorix.mocha.core.exception;

import com.google.inject.Inject;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public abstract class AbstractExceptionHandlingAspect {

	@Inject
	protected ExceptionHandler exceptionHandler;

	@Pointcut("within(" + "com.welvorix.mocha.crop.webview.RichParamWebView.WebViewJsBridge+" + ")")
	protected void ignored() {
	}
}
