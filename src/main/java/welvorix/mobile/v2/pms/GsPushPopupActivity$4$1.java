/*
 * Web view client that $4 installs once the user touches the link popup. Every navigation is
 * intercepted, logged, recorded in the read list and handed to another app instead of loading
 * inside the popup.
 */
package welvorix.mobile.v2.pms;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drataro.sdk.common.util.CLog;
import com.drataro.sdk.common.util.DateUtil;
import com.drataro.sdk.common.util.PMSUtil;

import org.json.JSONObject;

class GsPushPopupActivity$4$1 extends WebViewClient {

    final GsPushPopupActivity$4 parent;
    GsPushPopupActivity$4$1(GsPushPopupActivity$4 parent) {
        this.parent = parent;
    }

    // marks the message read and opens the link outside the popup
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        CLog.d(GsPushPopupActivity.TAG + "webViewClient:url=" + url);
        JSONObject json = new JSONObject();
        try {
            json.put("msgId", parent.activity.pushMsg.msgId);
            json.put("workday", DateUtil.getCurrentDateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        CLog.i(String.format("msgId:%s", parent.activity.pushMsg.msgId));
        // If filling the JSON failed, the error was printed and the partly filled object is still
        // appended to read_list.
        PMSUtil.appendToJsonArray(parent.activity.mContext, "read_list", json);

        try {
            // This is an ACTION_VIEW intent for the URL. A failure to start it, such as no app
            // handling the scheme, is printed and ignored.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            parent.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True stops the web view from loading the URL itself. Unlike markAsRead, no broadcast is
        // sent and the popup stays open.
        return true;
    }

}
