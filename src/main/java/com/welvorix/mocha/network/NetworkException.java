/*
 * SystemException subtype; base for ResourceNotFoundException and ServerException, with
 * no-argument and cause constructors.
 */
package com.welvorix.mocha.network;

import com.welvorix.mocha.core.exception.SystemException;

public class NetworkException extends SystemException {

	public NetworkException() {
		super();
	}

	public NetworkException(Throwable throwable) {
		super(throwable);
	}

}
