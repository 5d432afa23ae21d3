/*
 * Sends the message and notification flags through "setConfig.m". On "000", it saves the "msgFlag"
 * and "notiFlag" the server returns into the prefs "msg_flag" and "noti_flag". The caller's
 * callback gets every result code.
 */
package com.drataro.sdk.api.request;

import android.content.Context;

import com.drataro.sdk.api.APIManager;

import org.json.JSONObject;

public class SetConfig extends BaseRequest {

	public SetConfig(Context context) {
		super(context);
	}

	/**
	 * Returns null only if a put throws. A null flag leaves its key out, because org.json's put
	 * removes a key set to null.
	 */
	public JSONObject buildParams(String msgFlag, String notiFlag) {
		JSONObject paramJsOb = null;

		try {
			paramJsOb = new JSONObject();
			paramJsOb.put("msgFlag", msgFlag);
			paramJsOb.put("notiFlag", notiFlag);
		} catch (Exception e) {
			e.printStackTrace();
			paramJsOb = null;
		}

		return paramJsOb;
	}

	public void sendConfig(String msgFlag, String notiFlag,
			final APIManager.APICallback apiCallback) {
		try {
			apiManager.request("setConfig.m",
					buildParams(msgFlag, notiFlag), new APIManager.APICallback() {

						@Override
						public void onResult(String resultCode,
								JSONObject response) {
							if ("000".equals(resultCode)) {
								saveConfig(response);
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

	private boolean saveConfig(JSONObject response) {

		boolean isResult = false;
		try {
			// The server's values are saved, not the arguments. If "notiFlag" is missing,
			// "msg_flag" is already updated when false is returned.
			prefs.putString("msg_flag", response.getString("msgFlag"));
			prefs.putString("noti_flag", response.getString("notiFlag"));
			isResult = true;
		} catch (Exception e) {
			e.printStackTrace();
			isResult = false;
		}
		return isResult;
	}
}
