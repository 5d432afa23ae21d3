/*
 * Request subclass built with a null context; its handleResponse always returns true.
 */
package com.drataro.sdk.api.request;

import org.json.JSONObject;

public class SessionErrorTest extends BaseRequest {

	final boolean handleResponse(JSONObject json) {
		return true;
	}

	protected SessionErrorTest() {
		super(null);
	}
}
