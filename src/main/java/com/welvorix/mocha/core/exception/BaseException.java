/*
 * Base class for the framework's unchecked exceptions; subclasses pass a cause through the
 * throwable constructor.
 */
package com.welvorix.mocha.core.exception;

/**
 * Root of the framework's exceptions. Unchecked, so the aspects can throw it from any advice.
 */
public class BaseException extends RuntimeException {

	public BaseException() {
		super();
	}

	public BaseException(Throwable throwable) {
		super(throwable);
	}

}
