package welvorix.mobile.v2.web.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import welvorix.mobile.v2.menu.TabMenu;

public class NalbangWebUrlHandler implements WebUrlHandler {

    @Override
    public boolean match(String url) {
        return url.startsWith("toapp://movetonalbang");
    }

    @Override
    public boolean handle(Activity activity, WebView webview, String url) {
        Uri naviUri = Uri.parse(url);
        // Before API 16 only the bottomurl parameter is passed on, to the NO_TAB_WEB action with
        // the HOME tab; from API 16 the whole link is handed to WEB_NALBANG untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            String naviUrl = naviUri.getQueryParameter("bottomurl");
            Intent intent = new Intent("welvorix.intent.action.NO_TAB_WEB");
            intent.putExtra("_intent_web_url", naviUrl);
            intent.putExtra("_tab_menu", TabMenu.HOME);
            intent.putExtra("_back_to_main", false);

            activity.startActivity(intent);
        } else {
            Intent intent = new Intent("welvorix.intent.action.WEB_NALBANG");
            intent.putExtra("_nalbang_link", url);
            activity.startActivity(intent);
        }
        return true;
    }
}
