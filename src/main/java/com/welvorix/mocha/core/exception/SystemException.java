/*
 * Wraps failures below the app in the framework's unchecked BaseException, with or without a
 * cause.
 */
package com.welvorix.mocha.core.exception;

/**
 * A failure of the system underneath the app (network, data, URLs), not of the user's input.
 */
public class SystemException extends BaseException {

	public SystemException() {
		super();
	}

	public SystemException(Throwable throwable) {
		super(throwable);
	}

}
