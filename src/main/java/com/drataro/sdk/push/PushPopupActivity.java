/*
 * Shows an incoming push message as a small popup, even over the lock screen, and closes it after
 * a set time. onCreate builds a tinted backdrop with a centered frame, and setPushPopup fills that
 * frame from the current intent: a WebView popup for message types "H" and "L", a text popup
 * otherwise. A background thread counts mShowingTime down and finishes the activity at zero; a new
 * intent or a touch on the web content resets that countdown. OK appends a read record to
 * "read_list", broadcasts the message extras and cancels the notification, while the other button
 * just finishes.
 */
package com.drataro.sdk.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drataro.sdk.IPMSConsts;
import com.drataro.sdk.bean.PushMsg;
import com.drataro.sdk.common.util.CLog;
import com.drataro.sdk.common.util.DateUtil;
import com.drataro.sdk.common.util.PMSUtil;
import com.drataro.sdk.common.util.PhoneState;
import com.drataro.sdk.common.util.Prefs;
import com.drataro.sdk.common.util.StringUtil;

import org.json.JSONObject;

public class PushPopupActivity extends Activity implements IPMSConsts {

    private Context mContext;
    private WebView mWv;
    /**
     * Remaining display time in milliseconds, shared by mThread, setPushPopup and the WebView
     * touch listener.
     */
    private int mShowingTime;

    /**
     * Replaced on every setPushPopup call; the button and link handlers read it only when they
     * fire, so they always log the latest message's msgId.
     */
    private PushMsg pushMsg;

    private Prefs mPrefs;

    /**
     * Panel color for both popup kinds; it stays 0 until onCreate reads it from prefs.
     */
    private int pushPopupColor = 0;
    /**
     * Default display time in milliseconds, kept when the pref is not positive; touches on the
     * WebView reset the countdown to this value.
     */
    private int pushPopupShowingTime = 10000;

    // 표시 시간이 다 되면 팝업 종료
    private Thread mThread = new Thread(new Runnable() {
        @Override
        public void run() {
            // The loop polls in one-second steps and re-reads the field each pass, so a reset made
            // during a sleep extends the popup. For example, 2500 ms runs three passes (1500, 500,
            // -500), closing after about 3 s.
            while (mShowingTime > 0) {
                mShowingTime -= 1000;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Runs on this background thread once the countdown is used up.
            finish();
        }
    });

    private FrameLayout mLayBack;
    private FrameLayout mLayOuter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        mPrefs = new Prefs(this);

        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Lets the popup appear on top of the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // A stored value of zero or less keeps the 10000 ms default.
        pushPopupShowingTime = mPrefs.getInt("pref_push_popup_showing_time") > 0 ? mPrefs.getInt("pref_push_popup_showing_time") : pushPopupShowingTime;
        pushPopupColor = mPrefs.getInt("pref_push_popup_color");
        int[] deviceSize = PhoneState.getDeviceSize(this);
        // The width is based on the shorter screen side so the popup fits both orientations: for
        // 1080x1920, dsw is 1080 and w = round(864.0) = 864.
        int dsw = deviceSize[0] < deviceSize[1] ? deviceSize[0] : deviceSize[1];
        int w = (int) Math.round(dsw * 0.8);

        mLayBack = new FrameLayout(this);
        mLayOuter = new FrameLayout(this);
        FrameLayout.LayoutParams flp;
        flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayBack.setLayoutParams(flp);
        // mLayBack is the full-height backdrop with 50 px padding and its own background color
        // from prefs.
        mLayBack.setPadding(50, 50, 50, 50);
        mLayBack.setBackgroundColor(mPrefs.getInt("pref_push_popup_background_color"));

        // mLayOuter has the fixed width w and is centered; setPushPopup swaps its single child.
        flp = new FrameLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.CENTER;
        mLayOuter.setLayoutParams(flp);

        mLayBack.addView(mLayOuter);
        setContentView(mLayBack);

        CLog.d("pushPopupColor:" + pushPopupColor);
        CLog.d("pushPopupBackgroundColor:" + mPrefs.getInt("pref_push_popup_background_color"));

        // The first popup comes from the launching intent; later ones arrive through onNewIntent.
        setPushPopup(getIntent());
    }

    @Override
    protected void onResume() {
        try {
            // WebView.onResume is invoked through reflection, and any exception, such as when mWv
            // is still null because only text popups were shown, is ignored so onResume carries
            // on.
            WebView.class.getMethod("onResume").invoke(mWv);
            mWv.resumeTimers();
        } catch (Exception e) {
        }

        super.onResume();

        // Turns off the window animation, matching finish().
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that startNotiReceiver, which reads getIntent(), broadcasts the
        // newest message's extras.
        setIntent(intent);

        setPushPopup(intent);
    }

    private void setPushPopup(Intent intent) {
        pushMsg = new PushMsg(intent.getExtras());
        CLog.d("" + pushMsg);

        // Only one popup is shown at a time. "H" and "L" render pushMsg.message in a WebView;
        // every other type shows pushMsg.notiMsg as plain text.
        mLayOuter.removeAllViews();
        if ("H".equals(pushMsg.msgType) || "L".equals(pushMsg.msgType))
            mLayOuter.addView(getRichPopup(mContext, pushMsg.message));
        else
            mLayOuter.addView(getTextPopup(mContext, pushMsg.notiMsg));

        // Each new message restarts the full countdown. The thread is started only once, and later
        // messages just reset the shared field.
        mShowingTime = pushPopupShowingTime;
        if (!mThread.isAlive())
            mThread.start();
    }

    /**
     * Builds a vertical stack of WebView, horizontal progress bar and button row. url holds either
     * a link or HTML markup, depending on the message type.
     */
    private View getRichPopup(final Context context, String url) {
        CLog.d("getRichPopup");
        // lllp1 has zero width and weight 1, so the two buttons split the row equally.
        LinearLayout.LayoutParams lllp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        lllp1.weight = 1;
        LinearLayout.LayoutParams lllp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lllp2.weight = 1;

        LinearLayout layBack = new LinearLayout(context);
        layBack.setOrientation(LinearLayout.VERTICAL);
        layBack.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layBack.setBackgroundColor(pushPopupColor);

        LinearLayout layButton = new LinearLayout(context);
        layButton.setOrientation(LinearLayout.HORIZONTAL);
        layButton.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final Button btnOk = new Button(context);
        final Button btnCancel = new Button(context);

        mWv = new WebView(context);
        mWv.setLayoutParams(lllp2);
        final ProgressBar prg = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

        layButton.addView(btnCancel, lllp1);
        layButton.addView(btnOk, lllp1);

        layBack.addView(mWv);
        layBack.addView(prg);
        layBack.addView(layButton);

        // Starts half filled until onProgressChanged reports real progress.
        prg.setProgress(50);
        prg.setLayoutParams(lllp2);
        String confirmText = mPrefs.getString("popup_confirm_text");
        String cancelText = mPrefs.getString("popup_cancel_text");
        // Falls back to "OK" and "CLOSE" when no label is stored in prefs.
        if (StringUtil.isEmpty(confirmText))
            confirmText = "OK";
        if (StringUtil.isEmpty(cancelText))
            cancelText = "CLOSE";
        btnOk.setText(confirmText);
        btnCancel.setText(cancelText);

        // WebView 설정값들
        mWv.clearCache(true);
        mWv.clearHistory();
        mWv.clearFormData();
        mWv.clearView();
        // Scale 1, together with the wide viewport and overview mode set below, makes the page
        // zoom out to the popup width. The transparent background lets pushPopupColor show
        // through.
        mWv.setInitialScale(1);
        mWv.setBackgroundColor(0x00000000);
        mWv.setHorizontalScrollBarEnabled(false);
        mWv.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = mWv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        mWv.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);
                prg.setProgress(newProgress);
                // The bar is removed once loading reaches 100.
                if(newProgress>=100){
                    prg.setVisibility(View.GONE);
                }
            }
        });

        PMSWebViewBridge bridge = new PMSWebViewBridge(mContext);
        // Scripts in the page reach the bridge under the name "pms".
        mWv.addJavascriptInterface(bridge, "pms");

        // Only an "L" message whose text begins with "http" (which includes "https") is fetched as
        // a URL; everything else, including other "L" messages, is rendered as inline HTML.
        if ("L".equals(pushMsg.msgType) && url.startsWith("http"))
            mWv.loadUrl(url);
        else
            mWv.loadData(url, "text/html; charset=utf-8", null);

        // Every touch resets the countdown to the full time. The first non-move event (for example
        // ACTION_DOWN) replaces the WebView client so that later link loads open outside the
        // popup. Returning false leaves scrolling and clicks to the WebView.
        mWv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 스케쥴 연장
                if (mShowingTime < pushPopupShowingTime)
                    mShowingTime = pushPopupShowingTime;

                if (event.getAction() != MotionEvent.ACTION_MOVE) {
                    ((WebView) v).setWebViewClient(new WebViewClient() {

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // 읽음 기록
                            JSONObject joLog = new JSONObject();
                            try {
                                joLog.put("msgId", pushMsg.msgId);
                                joLog.put("workday", DateUtil.getCurrentDateTime());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            CLog.i(String.format("msgId:%s", pushMsg.msgId));
                            PMSUtil.appendToJsonArray(mContext, "read_list", joLog);

                            CLog.d("webViewClient:url=" + url);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri u = Uri.parse(url);
                            intent.setData(u);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                CLog.e(e.getMessage());
                            }
                            return true;
                        }
                    });
                }

                return false;
            }
        });

        // This client is set before any touch happens, so the page loads its own URLs and
        // redirects inside the WebView until the user touches it.
        mWv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                CLog.d("webViewClient:url=" + url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 읽음 기록
                JSONObject joLog = new JSONObject();
                try {
                    joLog.put("msgId", pushMsg.msgId);
                    joLog.put("workday", DateUtil.getCurrentDateTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                CLog.i(String.format("msgId:%s", pushMsg.msgId));
                PMSUtil.appendToJsonArray(mContext, "read_list", joLog);

                startNotiReceiver();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        return layBack;
    }

    /**
     * Shows msg as white text with a 15 px margin above the same two-button row as the rich popup.
     */
    private View getTextPopup(Context context, String msg) {
        CLog.d("getTextPopup");
        LinearLayout.LayoutParams lllp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        lllp1.weight = 1;
        LinearLayout.LayoutParams lllp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lllp2.setMargins(15, 15, 15, 15);

        LinearLayout layBack = new LinearLayout(context);
        layBack.setOrientation(LinearLayout.VERTICAL);
        layBack.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layBack.setBackgroundColor(pushPopupColor);

        LinearLayout layButton = new LinearLayout(context);
        layButton.setOrientation(LinearLayout.HORIZONTAL);
        layButton.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final Button btnOk = new Button(context);
        final Button btnCancel = new Button(context);
        final TextView txt = new TextView(context);
        txt.setLayoutParams(lllp2);

        layButton.addView(btnCancel, lllp1);
        layButton.addView(btnOk, lllp1);

        layBack.addView(txt);
        layBack.addView(layButton);

        String confirmText = mPrefs.getString("popup_confirm_text");
        String cancelText = mPrefs.getString("popup_cancel_text");
        btnOk.setText(StringUtil.isEmpty(confirmText) ? "OK" : confirmText);
        btnCancel.setText(StringUtil.isEmpty(cancelText) ? "CLOSE" : cancelText);
        txt.setTextColor(0xFFFFFFFF);
        txt.setText(msg);

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 읽음 기록
                JSONObject joLog = new JSONObject();
                try {
                    joLog.put("msgId", pushMsg.msgId);
                    joLog.put("workday", DateUtil.getCurrentDateTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                CLog.i(String.format("msgId:%s", pushMsg.msgId));
                PMSUtil.appendToJsonArray(mContext, "read_list", joLog);

                startNotiReceiver();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        return layBack;
    }

    /**
     * The broadcast action comes from the "noti_receiver" pref, defaulting to
     * "com.drataro.sdk.notification". All extras of the current intent are copied so the receiver
     * gets the same message this popup shows.
     */
    private void startNotiReceiver() {
        String notiClass = new Prefs(mContext).getString("noti_receiver");
        if (StringUtil.isEmpty(notiClass))
            notiClass = "com.drataro.sdk.notification";
        Intent broadcastIntent = new Intent(notiClass);
        broadcastIntent.putExtras(getIntent().getExtras());
        mContext.sendBroadcast(broadcastIntent);

        hideNotification();
    }

    /**
     * Cancels the status-bar notification using the id from PushReceiver, so the message is not
     * left pending after the user acts on it.
     */
    private void hideNotification() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(PushReceiver.NOTIFICATION_ID);
    }

    /**
     * Also called from mThread when time runs out; the transition is disabled so the popup closes
     * without animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }


}
