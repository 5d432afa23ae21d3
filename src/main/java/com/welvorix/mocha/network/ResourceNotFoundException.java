/*
 * NetworkException subtype with a no-argument and a cause-wrapping constructor.
 */
package com.welvorix.mocha.network;

public class ResourceNotFoundException extends NetworkException {

	public ResourceNotFoundException() {
		super();
	}

	public ResourceNotFoundException(Throwable throwable) {
		super(throwable);
	}

}
