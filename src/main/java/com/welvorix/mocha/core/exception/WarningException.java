/*
 * BaseException subtype with a no-argument and a cause-wrapping constructor.
 */
package com.welvorix.mocha.core.exception;

public class WarningException extends BaseException {

	public WarningException() {
		super();
	}

	public WarningException(Throwable throwable) {
		super(throwable);
	}

}
