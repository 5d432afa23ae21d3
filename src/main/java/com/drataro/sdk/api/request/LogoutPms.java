/*
 * Logs out through "logoutPms.m". The customer id, the stored logged-in id and the whole local DB
 * are cleared before the request is sent, so local state is reset whatever the server answers.
 * Every result goes to the caller's callback.
 */
package com.drataro.sdk.api.request;

import android.content.Context;

import com.drataro.sdk.api.APIManager;
import com.drataro.sdk.common.util.PMSUtil;

import org.json.JSONObject;

public class LogoutPms extends BaseRequest {

	public LogoutPms(Context context) {
		super(context);
	}

	public void logout(final APIManager.APICallback apiCallback) {
		try {
			PMSUtil.setCustId(context, "");
			
			prefs.putString("logined_cust_id", "");
			db.deleteAll();
			
			apiManager.request("logoutPms.m",
					new JSONObject(), new APIManager.APICallback() {
						
						@Override
						public void onResult(String resultCode, JSONObject response) {
							if ("000".equals(resultCode)) {
								handleLogoutResponse(response);
							} 
							if (apiCallback != null) {
								apiCallback.onResult(resultCode, response);
							}
						}
					});
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private boolean handleLogoutResponse(JSONObject response) {
		return true;
	}
}
