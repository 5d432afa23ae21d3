// Stand-in for the TMS push SDK's notification click screen base (the TMS SDK is not in the
// tree): it reads the tapped message from its extras and hands the read on to the PMS SDK.
package com.tms.sdk.push;

import android.app.Activity;

import com.drataro.sdk.api.APIManager;
import com.drataro.sdk.api.request.ReadMsg;
import com.drataro.sdk.bean.PushMsg;
import com.drataro.sdk.common.util.PMSUtil;
import com.tms.sdk.bean.APIResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationClickAppCompatActivity extends Activity {

    public interface ReadCallback {
        void onResult(APIResult result);
    }

    /** The message's app link: "l" in its data. */
    public String getAppLink() throws JSONException {
        return new JSONObject(new PushMsg(getIntent().getExtras()).data).getString("l");
    }

    public void requestReadMsg(final ReadCallback callback) throws JSONException {
        String msgId = new PushMsg(getIntent().getExtras()).msgId;
        new ReadMsg(getApplicationContext()).sendReads(new JSONArray().put(PMSUtil.buildReadMessageJson(msgId)),
                new APIManager.APICallback() {
                    public void onResult(String code, JSONObject data) {
                        callback.onResult(new APIResult(code, data));
                    }
                });
    }
}
