/*
 * Checked exception carrying a string error code and a message, which APIManager turns into a code
 * plus JSON for its callback.
 */
package com.drataro.sdk.api;

import com.drataro.sdk.IPMSConsts;

public class APIException extends Exception implements IPMSConsts {
	private String code;
	private String msg;

	private static final long serialVersionUID = -5638417999120184800L;

	public APIException(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	/**
	 * Combines both parts: code 905 with msg "params are null" gives "[error] code : 905, msg :
	 * params are null".
	 */
	@Override
	public String getMessage() {
		return "[error] code : " + code + ", msg : " + msg;
	}
	
	public String getCode() {
		return code;
	}


	public String getMsg() {
		return msg;
	}
}
