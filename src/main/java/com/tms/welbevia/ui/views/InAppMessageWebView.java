/*
 * A WebView subclass that bindWebViewClient configures. That call installs a WelbeViaWebViewClient
 * built from the host view, the message and the listener. It also stores the listener, through
 * which back-key presses are reported as "action: onBackPressed". Until a listener is bound, or
 * after it is collected, every key follows the default WebView path.
 */
package com.tms.welbevia.ui.views;

import app.welbevia.WelbeViaWebViewClient;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import listener.InAppListener;

import com.tms.sdk.common.util.CLog;

import model.InAppMessage;

import util.NullCheck;

import java.lang.ref.WeakReference;

public class InAppMessageWebView extends WebView {
    private InAppListener listener;
    private WeakReference listenerRef = new WeakReference(null);

    public InAppMessageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the strong field is cleared; listenerRef keeps pointing at the listener as long as
     * something else holds it.
     */
    public void clearListener() {
        listener = null;
    }

    /**
     * Each call replaces both the web view client and the stored listener.
     */
    public void bindWebViewClient(View view, InAppMessage inAppMessage, InAppListener listener) {
        super.setWebViewClient(new WelbeViaWebViewClient(view, inAppMessage, listener));

        this.listener = listener;
        listenerRef = new WeakReference(listener);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Before bindWebViewClient, or once the listener is collected, keys take the default
        // path.
        if (NullCheck.isNull(listenerRef.get())) {
            CLog.d("inAppMessageViewListener is null");
            return super.dispatchKeyEvent(event);
        }

        if (isInTouchMode()) {
            return super.dispatchKeyEvent(event);
        }

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Both the down and the up event are consumed; only the down is reported.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((InAppListener) listenerRef.get()).onAction("action: onBackPressed");
                }

                return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Back key-downs reach here only in touch mode, because dispatchKeyEvent consumes back
     * otherwise. Returning true stops the WebView's own back handling.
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
