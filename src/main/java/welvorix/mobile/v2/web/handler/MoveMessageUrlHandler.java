package welvorix.mobile.v2.web.handler;

import android.app.Activity;
import android.webkit.WebView;

import welvorix.mobile.v2.MessageMover;

public class MoveMessageUrlHandler implements WebUrlHandler {

    @Override
    public boolean match(String url) {
        return url.startsWith("toapp://movemessage");
    }

    @Override
    public boolean handle(Activity activity, WebView webview, String url) {
        // Any exception from the move is dropped and the link still counts as handled.
        try {
            MessageMover.move(activity);
        } catch (Exception e) {
        }
        return true;
    }
}
