/*
 * A RelativeLayout hosts an in-app message. It finds its web view and close-button children by
 * fixed resource ids, configures the web view and loads the message URL. Close-button clicks and
 * back-key presses are reported to an InAppListener as action strings. The listener must be set
 * through setInAppMessageViewListener before setWebViewContent, which otherwise returns without
 * loading. finishWebView stops the page and drops the strong listener and web view fields.
 */
package com.tms.welbevia.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import listener.InAppListener;

import com.tms.sdk.R;
import com.tms.sdk.common.util.CLog;

import model.InAppMessage;

import util.NullCheck;

import java.lang.ref.WeakReference;

public class InAppMessageView extends RelativeLayout implements View.OnClickListener {

    /**
     * The strong field keeps the listener reachable while the code reads it through the weak
     * reference; finishWebView nulls the field, after which the weak reference can clear once
     * nothing else holds the listener.
     */
    private InAppListener listener;
    private WeakReference listenerRef = new WeakReference(null);

    private InAppMessageWebView webView;
    private WeakReference webViewRef = new WeakReference(null);

    /**
     * Stays null until the first getCloseButtonImageView call.
     */
    private WeakReference closeButtonImageViewRef;

    public InAppMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the drawable id under tms_inappmessage_close_button in the application meta-data, or
     * 0 when the lookup throws for any reason, such as missing meta-data, a missing key or a
     * non-integer value.
     */
    private int readCloseButtonMetaValue(Context context) {
        int closeButtonDrawableId = 0;

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;

            closeButtonDrawableId = (int) bundle.get("tms_inappmessage_close_button");
        } catch (Exception e) {
            CLog.d("cannot found tms_inappmessage_close_button in AndroidManifest.xml");
        }

        return closeButtonDrawableId;
    }

    private void setWebViewSetting(WebView webView) {
        // Cache, history, form data and the current view are cleared so nothing from an earlier
        // page carries over into the message.
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.clearView();

        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        int currentApiVersion = Build.VERSION.SDK_INT;

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public Bitmap getDefaultVideoPoster() {
                // A 1×1 bitmap stands in for the default poster shown before a video plays.
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                CLog.d("webView#onConsoleMessage Line:" + cm.lineNumber() + ". SourceId:" + cm.sourceId() + ". Log Level:" + cm.messageLevel() + ". Message:" + cm.message());
                // Returning true marks the console message as handled after it is logged.
                return true;
            }
        });

        // for api 26
        if (currentApiVersion >= Build.VERSION_CODES.O) {
            // Runs only on API 26 and later, where setRendererPriorityPolicy exists.
            webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true);
        }

        WebSettings webSettings = webView.getSettings();

        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // JavaScript is on for the message page, while script-opened windows and geolocation are
        // turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        // With LOAD_NO_CACHE and the cache cleared above, each load is fetched from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public int getCloseButtonImageViewId() {
        return R.id.welbeVia_imageView_closeButton;
    }

    public int getWebViewViewId() {
        return R.id.welbeVia_WelbeViaWebView_webView;
    }


    public ImageView getCloseButtonImageView() {
        // Reuses the cached view while the weak reference still holds it; otherwise the lookup
        // below runs again.
        if (NullCheck.isNotNull(closeButtonImageViewRef) && NullCheck.isNotNull(closeButtonImageViewRef.get())) {
            CLog.d("getCloseButtonImageView() imageView is exist");

            return (ImageView) closeButtonImageViewRef.get();
        }

        int closeButtonImageViewId = getCloseButtonImageViewId();

        if (closeButtonImageViewId == 0) {
            CLog.d("cannot find closeButtonImageView. imageView id is 0");

            return null;
        }

        // Must run after the layout with this id has been inflated into this view.
        ImageView closeButtonImageView = (ImageView) findViewById(closeButtonImageViewId);
        int closeButtonDrawableId = readCloseButtonMetaValue(getContext());

        // A custom drawable replaces the layout's image only when the manifest supplies a nonzero
        // id.
        if (NullCheck.isFalse(closeButtonDrawableId == 0)) {
            closeButtonImageView.setImageResource(closeButtonDrawableId);
        }

        // Only a weak reference is cached, so this view does not keep the image view alive by
        // itself.
        closeButtonImageViewRef = new WeakReference(closeButtonImageView);

        return (ImageView) closeButtonImageViewRef.get();
    }

    public InAppMessageWebView getInAppMessageWebView() {
        // Returns the cached web view if the weak reference still holds it, without another
        // findViewById.
        if (NullCheck.isNotNull(webViewRef) && NullCheck.isNotNull(webViewRef.get())) {
            CLog.d("getInAppMessageWebView() webView is exist");

            return (InAppMessageWebView) webViewRef.get();
        }

        int webViewViewId = getWebViewViewId();

        if (webViewViewId == 0) {
            CLog.d("cannot find WebView. webview id is 0");

            return null;
        }

        // The strong field keeps the found web view until finishWebView nulls it.
        webView = (InAppMessageWebView) findViewById(webViewViewId);
        webViewRef = new WeakReference(webView);

        return (InAppMessageWebView) webViewRef.get();
    }

    public void setInAppMessageViewListener(InAppListener listener) {
        this.listener = listener;
        listenerRef = new WeakReference(listener);
    }

    @Override
    public void onClick(View view) {
        if (NullCheck.isNull(view)) {
            CLog.d("view is null");
            return;
        }

        if (NullCheck.isNull(listenerRef.get())) {
            CLog.d("inAppMessageViewListener is null");
            return;
        }

        // Clicks from any other view are ignored.
        if (view.getId() == R.id.welbeVia_imageView_closeButton) {
            ((InAppListener) listenerRef.get()).onAction("action: onClickCloseButton");
        }
    }

    public void finishWebView() {
        CLog.d("finishWebView");

        if (NullCheck.isNull(webViewRef.get())) {
            CLog.d("inAppMessageWebView is null");
            return;
        }

        InAppMessageWebView inAppMessageWebView = (InAppMessageWebView) webViewRef.get();

        // Script is turned off before the blank page replaces the message, and the view is then
        // paused and emptied.
        inAppMessageWebView.getSettings().setJavaScriptEnabled(false);
        inAppMessageWebView.loadUrl("about:blank");
        inAppMessageWebView.onPause();
        inAppMessageWebView.removeAllViews();
        // Only the web view's strong listener field is cleared; its weak reference is left as it
        // is.
        inAppMessageWebView.clearListener();

        // webViewRef is not reset here, so getInAppMessageWebView still returns this view while it
        // exists.
        webView = null;
        listener = null;
    }

    public void setCloseButtonClickListener() {
        // Registers this view as the click handler; onClick then reports close clicks to the
        // listener.
        View closeButtonImageView = getCloseButtonImageView();

        if (NullCheck.isNull(closeButtonImageView)) {
            CLog.d("closeButtonImageView is null");
            return;
        }

        closeButtonImageView.setOnClickListener(this);
    }

    public void setWebViewContent(Activity activity, InAppMessage inAppMessage, View view) {
        CLog.d("setWebViewContent");

        // An empty URL, a missing web view or a missing listener each return early, with no
        // settings applied and nothing loaded.
        if (NullCheck.isEmpty(inAppMessage.msgUrl)) {
            CLog.d("inAppMessage msgUrl is empty");
            return;
        }

        InAppMessageWebView inAppMessageWebView = getInAppMessageWebView();

        if (NullCheck.isNull(inAppMessageWebView)) {
            CLog.d("webView is null");
            return;
        }

        if (NullCheck.isNull(listenerRef.get())) {
            CLog.d("inAppMessageViewListener is null");
            return;
        }

        // Settings are applied before the client is bound and the URL loaded, so the first page
        // load uses them.
        setWebViewSetting(inAppMessageWebView);

        // The listener passed here is the current weak-reference target, which was checked for
        // null just above.
        inAppMessageWebView.bindWebViewClient(view, inAppMessage, ((InAppListener) listenerRef.get()));
        inAppMessageWebView.loadUrl(inAppMessage.msgUrl);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (NullCheck.isNull(listenerRef.get())) {
            CLog.d("inAppMessageViewListener is null");
            return super.dispatchKeyEvent(event);
        }

        // In touch mode the key passes on to the children. Otherwise back is consumed here, for
        // each key event with the back key code, and its down event reported to the listener.
        if (isInTouchMode()) {
            return super.dispatchKeyEvent(event);
        }

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((InAppListener) listenerRef.get()).onAction("action: onBackPressed");
                }

                return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Reached only through super.dispatchKeyEvent, which for back happens only in touch mode,
     * since the non-touch branch consumes back itself. Each back key-down is reported, and
     * returning true stops default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (NullCheck.isNull(listenerRef.get())) {
            CLog.d("inAppMessageViewListener is null");
            return super.onKeyDown(keyCode, event);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ((InAppListener) listenerRef.get()).onAction("action: onBackPressed");

                return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
