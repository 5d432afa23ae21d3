package com.welvorix.mocha.network;

/**
 * 서버와의 통신에서 에러가 난 경우.<br>
 */
public class ServerException extends NetworkException {

	/**
	 * Use the Throwable overload to keep the underlying cause.
	 */
	public ServerException() {
		super();
	}

	public ServerException(Throwable throwable) {
		super(throwable);
	}

}
