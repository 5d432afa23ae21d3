/*
 * Logs a customer in through "loginPms.m". login stores the id in "cust_id", clears the local DB
 * on a user change, and sends the id with optional userData. On "000", the logged-in id is
 * recorded.
 */
package com.drataro.sdk.api.request;

import android.content.Context;

import com.drataro.sdk.api.APIManager;
import com.drataro.sdk.common.util.CLog;
import com.drataro.sdk.common.util.PMSUtil;
import com.drataro.sdk.common.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPms extends BaseRequest {

	public LoginPms(Context context) {
		super(context);
	}

	public JSONObject buildParams(String custId, JSONObject userData) {
		JSONObject paramJsOb = null;

		try {
			paramJsOb = new JSONObject();
			paramJsOb.put("custId", custId);
			if (userData != null) {
				paramJsOb.put("userData", userData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			paramJsOb = null;
		}

		return paramJsOb;
	}

	public void login(String custId, JSONObject userData,
			final APIManager.APICallback apiCallback) {
		try {
			// The id is stored and compared before the request, so the DB is already cleared if
			// the request fails. A null custId ends in an exception that is printed, and no
			// request is sent.
			prefs.putString("cust_id", custId);
			if(!custId.equals(prefs.getString("logined_cust_id"))){
				CLog.debug("LoginPms:new user");
				db.deleteAll();
			}
			
			apiManager.request("loginPms.m",
					buildParams(custId, userData), new APIManager.APICallback() {
						
						@Override
						public void onResult(String resultCode, JSONObject response) {
							if ("000".equals(resultCode)) {
								saveLoginState(response);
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

	private boolean saveLoginState(JSONObject response) {

		// Reads the id back through PMSUtil.getCustId and leaves "logined_cust_id" unchanged when
		// it is empty.
		String custId = PMSUtil.getCustId(context);
		if (!StringUtil.isEmpty(custId)) {
			prefs.putString("logined_cust_id", PMSUtil.getCustId(context));
		}

		return true;
	}
}
