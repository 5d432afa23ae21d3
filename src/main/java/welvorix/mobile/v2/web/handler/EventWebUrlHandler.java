package welvorix.mobile.v2.web.handler;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import welvorix.mobile.v2.R;
import welvorix.mobile.v2.util.DeviceInfo;
import welvorix.mobile.v2.web.WebActivity;

import roboguice.inject.InjectResource;

/**
 * 이벤트 페이지 이동처리
 * 
 */
public class EventWebUrlHandler implements WebUrlHandler {

    @InjectResource(R.integer.update_check_connection_timeout)
    private int connectionTimeout;

    @InjectResource(R.integer.update_check_read_timeout)
    private int readTimeout;

    @Override
    public boolean match(String url) {
        return url.startsWith("toapp://eventrecv");
    }

    @Override
    public boolean handle(Activity activity, WebView webview, String url) {
        String redirectUrl = url.substring("toapp://eventrecv?".length());
        Intent intent = new Intent(activity, WebActivity.class);
        // "&devId=" is always appended, so the target is expected to already carry a query string.
        // For example, "page?x=1" becomes "page?x=1&devId=<id>".
        intent.putExtra("_intent_web_url", redirectUrl + "&devId=" + DeviceInfo.getDeviceId());
        activity.startActivityForResult(intent, 4113);
        return true;
    }
}
