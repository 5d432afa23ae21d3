/*
 * Uploads stored click records. The array is sent under "clicks" as the "clickMsg.m" request, and
 * the result code and response are passed to the caller's callback.
 */
package com.drataro.sdk.api.request;

import android.content.Context;

import com.drataro.sdk.api.APIManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClickMsg extends BaseRequest {

	public ClickMsg(Context context) {
		super(context);
	}

	public JSONObject buildParams(JSONArray clickArray) {
		JSONObject paramJsOb = null;

		try {
			paramJsOb = new JSONObject();
			paramJsOb.put("clicks", clickArray);
		} catch (Exception e) {
			e.printStackTrace();
			paramJsOb = null;
		}

		return paramJsOb;
	}

	/**
	 * The caller's callback gets every result code, not only "000". An exception thrown while the
	 * request is being issued is printed, and this method makes no callback for it.
	 */
	public void sendClicks(JSONArray array, final APIManager.APICallback apiCallback) {
		try {
			apiManager.request("clickMsg.m", buildParams(array),
					new APIManager.APICallback() {

						@Override
						public void onResult(String resultCode, JSONObject response) {
							if ("000".equals(resultCode)) {
								handleResponse(response);
							}
							if (apiCallback != null) {
								apiCallback.onResult(resultCode, response);
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean handleResponse(JSONObject response) {

		return true;
	}
}
