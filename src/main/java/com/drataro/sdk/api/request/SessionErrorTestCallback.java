/*
 * Callback that passes each response to the test's handleResponse, then forwards code and response
 * to the wrapped callback if set.
 */
package com.drataro.sdk.api.request;

import com.drataro.sdk.api.APIManager;

import org.json.JSONObject;

class SessionErrorTestCallback implements APIManager.APICallback {
	SessionErrorTest test;
	private APIManager.APICallback callback;

	@Override
	public void onResult(String resultCode, JSONObject response) {
		test.handleResponse(response);
		if (callback != null) {
			callback.onResult(resultCode, response);
		}
		
	}

}
