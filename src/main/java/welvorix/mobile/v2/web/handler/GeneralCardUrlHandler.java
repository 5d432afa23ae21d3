/*
 * Sends card-payment links out of the WebView. An "intent" scheme URL is parsed into an Intent: if
 * no app resolves it, the package it names goes to PackageInstaller; otherwise its data URI is
 * reopened as a plain ACTION_VIEW. Any other matched URL is opened with ACTION_VIEW directly.
 * Parse errors, missing data and ActivityNotFoundException all return false, and subclasses only
 * change the match rule.
 */
package welvorix.mobile.v2.web.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import welvorix.mobile.v2.util.PackageInstaller;

import java.net.URISyntaxException;

import roboguice.util.Ln;

/**
 * 카드 결제 처리
 */
public class GeneralCardUrlHandler implements WebUrlHandler {

    @Override
    public boolean match(String url) {

        // Either marker may appear anywhere in the URL, while "intent" must lead it.
        return url.contains("v3mobile") || url.contains("ansimclick") || url.startsWith("intent");
    }

    @Override
    public boolean handle(Activity activity, WebView webview, String url) {
        boolean result = true;
        Intent intent;
        try {
            // Every matched URL is parsed here, so even a non-intent URL that fails URI parsing
            // returns false before either branch runs.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return false;
        }

        if (url.startsWith("intent")) { // intent 스킴
            try {
                // If nothing resolves and a package is named, installation is handed off and the
                // link counts as handled. With no package named, it falls through to the data
                // check.
                if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
                    String packagename = intent.getPackage();
                    if (packagename != null) {
                        PackageInstaller.install(activity, packagename);
                        return result;
                    }
                }

                // A link with no data has nothing to hand to the app: it is left unhandled.
                if (intent.getDataString() == null) {
                    return false;
                }
                Uri uri = Uri.parse(intent.getDataString());

                // Only the data URI survives; the parsed action, package and extras are dropped,
                // so the system picks any app that views that URI.
                intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
                return result;
            } catch (ActivityNotFoundException e) {
                Ln.i(e);
                return false;
            }
        } else { // 그 외 스킴
            try {
                Uri uri = Uri.parse(url);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Ln.i(e);
                return false;
            }
        }
        return result;
    }

}
