package welvorix.mobile.v2.web.handler;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import welvorix.mobile.v2.web.WebUtils;

public class NalbangPrdUrlHandler implements WebUrlHandler {
    @Override
    public boolean match(String url) {
        return url.startsWith("toapp://movetoinpage");
    }

    @Override
    public boolean handle(Activity activity, WebView webview, String url) {
        Uri naviUri = Uri.parse(url);
        // Uri decodes the value; it is null if the parameter is missing.
        String directUrl = naviUri.getQueryParameter("url");
        WebUtils.goWeb(activity, directUrl);
        return true;
    }
}
