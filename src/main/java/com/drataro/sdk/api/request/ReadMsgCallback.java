/*
 * Callback that, for any result code, updates the read state for the stored msgId, msgType and
 * msgKey, then broadcasts the requery intent through its ReadMsg. Finally it forwards the result
 * to the wrapped callback when one is set.
 */
package com.drataro.sdk.api.request;

import com.drataro.sdk.api.APIManager;
import com.drataro.sdk.db.PMSDB;

import org.json.JSONObject;

class ReadMsgCallback implements APIManager.APICallback {
	ReadMsg msg;
	private APIManager.APICallback callback;
	private String msgId;
	private String msgType;
	private String msgKey;

	ReadMsgCallback(ReadMsg msg, String msgId, String msgType, String msgKey, APIManager.APICallback callback) {
		this.msg = msg;
		this.msgId = msgId;
		this.msgType = msgType;
		this.msgKey = msgKey;
		this.callback = callback;
	}

	@Override
	public void onResult(String resultCode, JSONObject response) {
		PMSDB db = PMSDB.getInstance(msg.context);
		db.updateReadState(msgId, msgType, msgKey);
		db.close();

		msg.sendRequeryBroadcast(response);
		if (callback != null) {
			callback.onResult(resultCode, response);
		}
	}

}
