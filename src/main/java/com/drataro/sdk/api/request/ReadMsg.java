/*
 * Reports read messages through "readMsg.m" under "reads". On "000", each listed message is marked
 * read in the local DB and the requery intent is broadcast. The caller's callback gets every
 * result code.
 */
package com.drataro.sdk.api.request;

import android.content.Context;
import android.content.Intent;

import com.drataro.sdk.api.APIManager;
import com.drataro.sdk.db.PMSDB;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReadMsg extends BaseRequest {

	public ReadMsg(Context context) {
		super(context);
	}

	public JSONObject buildParams(JSONArray readArray) {
		JSONObject paramJsOb = null;

		try {
			paramJsOb = new JSONObject();
			paramJsOb.put("reads", readArray);
		} catch (Exception e) {
			e.printStackTrace();
			paramJsOb = null;
		}

		return paramJsOb;
	}

	public void sendReads(final JSONArray readArray, final APIManager.APICallback apiCallback) {
		try {
			apiManager.request("readMsg.m",
					buildParams(readArray), new APIManager.APICallback() {

						@Override
						public void onResult(String resultCode, JSONObject response) {
							if ("000".equals(resultCode)) {
								PMSDB db = PMSDB.getInstance(context);
								
								// Each entry must be a JSONObject holding "msgId". An entry that
								// fails is printed and skipped, so the rest are still updated.
								for(int i = 0; i<readArray.length(); i++){
									try {
										db.updateReadMsg(readArray.getJSONObject(i).getString("msgId"));
									} catch (Exception e) {
										e.printStackTrace();
									}
									
								}
								db.close();
								sendRequeryBroadcast(response);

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
	
	/* package */boolean sendRequeryBroadcast(JSONObject response) {
		// This method is package-private so that ReadMsgCallback can send the same broadcast.
		context.sendBroadcast(new Intent("com.drataro.sdk.requery"));
		return true;
	}
}
