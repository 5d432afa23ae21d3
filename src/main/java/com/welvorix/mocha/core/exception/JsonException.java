/*
 * SystemException subtype with a no-argument and a cause-wrapping constructor.
 */
package com.welvorix.mocha.core.exception;

public class JsonException extends SystemException {

	public JsonException() {
		super();
	}

	public JsonException(Throwable throwable) {
		super(throwable);
	}

}
