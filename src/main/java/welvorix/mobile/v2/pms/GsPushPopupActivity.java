/*
 * Activity that shows a pushed message as a dimmed, untitled popup and closes it on its own.
 * onCreate, onResume and onNewIntent build join points and pass through
 * DefaultExceptionHandlingAspect as closures, while the static perform methods hold the work.
 * performOnCreate builds the frame, and both it and performOnNewIntent call handlePushMessage.
 * That method picks a rich popup (an image or a web view, with the $5 close timer) or a text
 * popup, and starts the $1 countdown on mShowingTime, which the touch listeners top up. Clicks and
 * taps call markAsRead and then finish, and finish also cancels the timer.
 */
package welvorix.mobile.v2.pms;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.welvorix.mocha.core.exception.DefaultExceptionHandlingAspect;
import com.drataro.sdk.IPMSConsts;
import com.drataro.sdk.bean.PushMsg;
import com.drataro.sdk.common.util.CLog;
import com.drataro.sdk.common.util.DateUtil;
import com.drataro.sdk.common.util.PMSUtil;
import com.drataro.sdk.common.util.Prefs;
import com.drataro.sdk.common.util.StringUtil;
import com.drataro.sdk.push.PMSWebViewBridge;
import com.drataro.sdk.push.PushReceiver;
import com.drataro.sdk.view.BitmapLruCache;

import welvorix.mobile.v2.R;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class GsPushPopupActivity extends Activity implements IPMSConsts {

    /**
     * Prefix for every CLog line written by the popup and its listener classes.
     */
    final static String TAG = "[" + GsPushPopupActivity.class.getSimpleName() + "]";

    /**
     * Set to this activity in performOnCreate, and used as the context for prefs, the image queue,
     * the read list and broadcasts.
     */
    Context mContext;

    //Fields
    private FrameLayout mLayOuter, mLayBack;
    //WebView Main Screen
    WebView mWv;
    //Image Main Screen
    ImageView mImg;

    //TImer Items
    Timer mTimer;
    private TimerTask mTask;
    /**
     * Counts close-timer ticks: at 2 the close button is revealed, at 1 the web view is resized.
     */
    int REPEAT_COUNT = 2;   //images  repeat count
    // default 10 seconds
    int pushPopupShowingTime = 10000;//ms
    /**
     * Milliseconds left before the $1 thread finishes the activity. handlePushMessage and touches
     * reset it to pushPopupShowingTime.
     */
    int mShowingTime;

    //info -starts
    PushMsg pushMsg;
    //info - ends

    Button btnClose;

    //touch events
    float touchX;
    float touchY;
    /**
     * Minimum web view height in dp, scaled by the screen density in $5$1.
     */
    static final int WEBVIEW_MIN_HEIGHT = 50;
    /**
     * Height-to-width factor applied to a web view shorter than that minimum.
     */
    static final float IMAGE_RATIO = 1.0893f;

    /**
     * Steps run in the order the window needs: super, network check, window features, layout, dim,
     * then the message.
     */
    static final void performOnCreate(GsPushPopupActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        activity.superOnCreate(savedInstanceState);
        activity.mContext = activity;
        // With neither Wi-Fi nor mobile data connected, a toast is shown and the popup closes
        // before any layout is built.
        if (!activity.isNetworkAvailable(activity.mContext)) {
            Toast.makeText(activity, R.string.network_unstable, Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }

        Prefs prefs = new Prefs(activity.mContext);
        // A stored value is used only when positive: 5000 gives a five-second countdown, while
        // zero or less keeps the 10000 default.
        activity.pushPopupShowingTime = prefs.getInt("pref_push_popup_showing_time") > 0 ? prefs.getInt("pref_push_popup_showing_time") : activity.pushPopupShowingTime;

        // requestWindowFeature must run before setContentView, which is why it comes ahead of the
        // layout code.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Lets the popup appear over the lock screen.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        activity.inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        activity.mLayBack = new FrameLayout(activity);
        activity.mLayOuter = new FrameLayout(activity);

        activity.mLayBack.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The raw-pixel padding keeps the popup off the screen edges; the inner frame, centered
        // and sized to its content, holds the message view.
        activity.mLayBack.setPadding(50, 50, 50, 50);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        activity.mLayOuter.setLayoutParams(lp);
        activity.mLayBack.addView(activity.mLayOuter);
        activity.setContentView(activity.mLayBack);

        activity.applyBackgroundDim(activity.getWindow(), activity.getIntent());

        activity.handlePushMessage(activity.getIntent());
    }

    private void applyBackgroundDim(Window window, Intent intent) {
        // Dimming is on unless the intent sets _background_dim_on to false.
        boolean backgroundDimOn = intent.getBooleanExtra("_background_dim_on", true);
        if(backgroundDimOn) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // The dim level comes from a string resource, so that resource must parse as a float
            // or parseFloat throws.
            params.dimAmount = Float.parseFloat(getString(R.string.push_background_dim_amount));
            window.setAttributes(params);
        }

    }

    static final void performOnResume(GsPushPopupActivity activity, JoinPoint joinPoint) {
        // reflective call; failures (e.g. no web view for a text popup) are ignored
        try {
            Method m = WebView.class.getMethod("onResume");
            m.invoke(activity.mWv);
            activity.mWv.resumeTimers();
        } catch (Exception e) {
        }
        activity.superOnResume();
        // Zero animations make the popup appear without a transition.
        activity.overridePendingTransition(0, 0);
    }

    static final void performOnNewIntent(GsPushPopupActivity activity, Intent intent, JoinPoint joinPoint) {
        activity.superOnNewIntent(intent);
        // Replacing the stored intent matters because markAsRead forwards getIntent().getExtras().
        // Without it, a new message would broadcast the old message's extras.
        activity.setIntent(intent);
        // The same activity then shows the new message in place of the old view.
        activity.handlePushMessage(intent);
    }

    /**
     * Shows the popup for the pushed message and starts the auto-close countdown.
     */
    private void handlePushMessage(Intent intent) {
        // pushMsg is where markAsRead and $4$1 read the message id from.
        pushMsg = new PushMsg(intent.getExtras());
        CLog.d(TAG + pushMsg);

        // Clearing first lets a new intent replace the previous popup view.
        mLayOuter.removeAllViews();
        // Types H and L get the rich popup and the close timer. Any other type gets the two-button
        // text popup showing notiMsg, with no close timer.
        if ("H".equals(pushMsg.msgType) || "L".equals(pushMsg.msgType)) {
            startCloseTimer();
            mLayOuter.addView(createRichPopup(mContext, pushMsg.message));
        } else {
            mLayOuter.addView(createTextPopup(mContext, pushMsg.notiMsg));
        }

        // Every message restarts the countdown at the full time.
        mShowingTime = pushPopupShowingTime;
        boolean autoFinish = intent.getBooleanExtra("auto_finish", true);
        // The countdown thread is started at most once per activity; for a later message the
        // running loop simply picks up the reset mShowingTime. With auto_finish set to false it is
        // not started, and the popup stays until the user closes it.
        if(autoFinish && !mThread.isAlive()) {
            mThread.start();
        }
    }



    /**
     * Created with the activity, so each activity instance has exactly one countdown thread.
     */
    private final Thread mThread = new Thread(new GsPushPopupActivity$1(this));


    /*
     * Timer that reveals the close button and adjusts the web view height
	 */
    private void startCloseTimer() {
        // A fresh task is made each time, because a TimerTask cannot be scheduled twice.
        mTask = new GsPushPopupActivity$5(this);

        // A previous timer is cancelled so that two timers never tick at once.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // The first tick comes after 1 s and then one every second, until $5$1 cancels the timer
        // on the second tick.
        mTimer.schedule(mTask, 1000, 1000);
    }




    private LayoutInflater inflater;
    // one queue, with its dispatcher threads, for the images of every popup
    private static RequestQueue imageQueue;
    /**
     * One listener serves the close, OK and cancel buttons, and $2 tells them apart by view id.
     */
    private final View.OnClickListener onClickListener = new GsPushPopupActivity$2(this);

    /**
     * Builds the rich popup, either an image or a web view.
     */
    private View createRichPopup(Context context, String updateMsg) {
        CLog.d(TAG + "getRichPopup");

        // inflate main layout
        View rootView = inflater.inflate(R.layout.pms_push_popup_fragment, null);
        // close Button click
        btnClose = (Button) rootView.findViewById(R.id.pms_close);
        // btnClose, mWv and mImg are stored in fields so that the timer task and the listener
        // classes can reach them.
        btnClose.setOnClickListener(onClickListener);
        mWv = (WebView) rootView.findViewById(R.id.pms_wv);
        mImg = (ImageView) rootView.findViewById(R.id.pms_img);

        // Image mode needs type L and a text that starts with http and ends in .png, .jpg or .gif.
        // Everything else is shown in the web view.
        if ("L".equals(pushMsg.msgType)
                && (updateMsg.startsWith("http") &&
                (updateMsg.endsWith(".png") || updateMsg.endsWith(".jpg") || updateMsg.endsWith(".gif")))) {
            mWv.setVisibility(View.GONE);
            mImg.setVisibility(View.VISIBLE);
            // set Type image
            if (imageQueue == null) {
                // The queue is created once from the application context and kept in a static
                // field, so later popups reuse it.
                imageQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            // Each popup gets its own BitmapLruCache, so decoded images are not shared between
            // popups.
            ImageLoader imageLoader = new ImageLoader(imageQueue, new BitmapLruCache());
            imageLoader.get(updateMsg, new GsPushPopupActivity$6(this));
            mImg.setOnClickListener(new GsPushPopupActivity$7(this));
            mWv.setOnTouchListener(onTouchImageListener);
        } else {
            mWv.setVisibility(View.VISIBLE);
            mImg.setVisibility(View.GONE);
            // Cache, history and form data are cleared so that nothing from a previous message
            // shows up.
            mWv.clearCache(true);
            mWv.clearHistory();
            mWv.clearFormData();
            mWv.clearView();
            // The smallest initial scale, together with the wide viewport and overview mode, lets
            // the page zoom out to fit the popup width.
            mWv.setInitialScale(1);
            // A transparent background lets the dimmed window show behind the page.
            mWv.setBackgroundColor(0);
            mWv.setHorizontalScrollBarEnabled(false);
            mWv.setVerticalScrollBarEnabled(false);
            WebSettings ws = mWv.getSettings();
            ws.setJavaScriptEnabled(true);
            ws.setJavaScriptCanOpenWindowsAutomatically(true);
            ws.setSupportMultipleWindows(true);
            ws.setUseWideViewPort(true);
            ws.setLoadWithOverviewMode(true);
            ws.setPluginState(WebSettings.PluginState.ON);
            ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // With no cache, each popup fetches the page again.
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
            ws.setGeolocationEnabled(true);
            ws.setDomStorageEnabled(true);
            ws.setUseWideViewPort(true);

            mWv.setWebChromeClient(new GsPushPopupActivity$8(this));
            final PMSWebViewBridge jsbridge = new PMSWebViewBridge(mContext);
            // Page scripts reach the PMSWebViewBridge as the global object pms.
            mWv.addJavascriptInterface(jsbridge, "pms");
            // A type L message starting with http is loaded as a page. H messages and L texts
            // without a URL are rendered as inline HTML.
            if ("L".equals(pushMsg.msgType) && (updateMsg.startsWith("http"))) {
                mWv.loadUrl(updateMsg);
            } else {
                mWv.loadData(updateMsg, "text/html; charset=utf-8", null);
            }
            // Touching the page installs the intercepting $4$1 client in place of the $9 client
            // set below.
            mWv.setOnTouchListener(onTouchLinkListener);
        }
        //end of webview or image popup

        mWv.setWebViewClient(new GsPushPopupActivity$9(this));
        return rootView;
    }

    /**
     * Both touch listeners are final fields, so one instance of each serves every popup of the
     * activity.
     */
    private final View.OnTouchListener onTouchImageListener = new GsPushPopupActivity$3(this);

    private final View.OnTouchListener onTouchLinkListener = new GsPushPopupActivity$4(this);

    /**
     * <pre>
     * 텍스트 팝업 표시
     * </pre>
     */
    private View createTextPopup(Context context, String updateMsg) {
        CLog.d(TAG + "getTextPopup");

        View rootView = inflater.inflate(R.layout.pms_dialog_two_button, null);
        // Both buttons and the message view come from the two-button dialog layout.
        Button ok = (Button) rootView.findViewById(R.id.pms_btn_ok);
        Button cancel = (Button) rootView.findViewById(R.id.pms_btn_cancel);
        TextView message = (TextView) rootView.findViewById(R.id.pms_txt_message);

        // set text
        message.setText(updateMsg);

        // set listener
        ok.setOnClickListener(onClickListener);
        // Cancel has no case in $2, so it only finishes, without marking the message read.
        cancel.setOnClickListener(onClickListener);

        return rootView;
    }

    /**
     * <pre>
     * markAsRead
     * 사용자에 의해 읽음 처리
     * noti_receiver
     * </pre>
     */
    final void markAsRead() {

        // make broadcast
        JSONObject json = new JSONObject();
        try {
            // A failure while filling the JSON is printed, and the entry is still appended.
            json.put("msgId", pushMsg.msgId);
            json.put("workday", DateUtil.getCurrentDateTime());
        }
        catch(Exception e) {e.printStackTrace();}
        CLog.i(String.format("msgId:%s", pushMsg.msgId));
        PMSUtil.appendToJsonArray(mContext, "read_list", json);

        Prefs prefs = new Prefs(mContext);
        String receiver = prefs.getString("noti_receiver");
        // Falls back to a fixed action when noti_receiver is unset or empty.
        if(StringUtil.isEmpty(receiver)) receiver = "com.drataro.sdk.notification";

        Intent send = new Intent(receiver);
        // The broadcast carries every extra of the current intent.
        send.putExtras(getIntent().getExtras());
        mContext.sendBroadcast(send);
        // Afterwards, the status bar notification with PushReceiver.NOTIFICATION_ID is removed.
        cancelNotification();
    }

    private void cancelNotification() {
        NotificationManager notificationManager =
                (NotificationManager)this.getSystemService(
                        Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(PushReceiver.NOTIFICATION_ID);
    }

    @Override
    public void finish() {

        // The timer is cancelled so that no further $5 ticks are scheduled once the popup is
        // closing.
        super.finish();
        if (mTimer != null) {
            mTimer.cancel();
        }
        overridePendingTransition(0, 0);
    }

    /**
     * <pre>
     * 1.Method Name: isNetworkAvailable
     * 2.For: Check Network Availability
     * </pre>
     */
    public Boolean isNetworkAvailable(Context con) {
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager= (ConnectivityManager)con.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // True when either Wi-Fi or mobile data is connected.
            if( networkInfo.isConnected()|| mobNetInfo.isConnected() ){
                connected = true;
            }else{
                connected = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception counts as offline, such as getNetworkInfo returning null on a device
            // without that network type.
            return false;
        }
        return connected;
    }


    // AspectJ join points used by the exception handling aspect
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    private static JoinPoint.StaticPart onNewIntentJoinPoint = null;

    static {
        initAspectJoinPoints();
    }

    /**
     * The static parts are made once at class load and reused for every join point.
     */
    private static void initAspectJoinPoints(){
        Factory factory = new Factory("GsPushPopupActivity.java", GsPushPopupActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "welvorix.mobile.v2.pms.GsPushPopupActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 108);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "welvorix.mobile.v2.pms.GsPushPopupActivity", "", "", "", "void"), 156);
        onNewIntentJoinPoint  = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onNewIntent", "welvorix.mobile.v2.pms.GsPushPopupActivity", "android.content.Intent", "intent", "", "void"), 167);
    }

    // runs performOnCreate through the exception handling aspect
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // All three lifecycle methods follow this shape: make a join point, then hand the aspect a
        // closure over this, the arguments and that join point.
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
        Object[] args = {this, savedInstanceState, joinPoint};
        aspect.handleActivityException(this, new OnCreateClosure(args).linkClosureAndJoinPoint(69904));
    }



    @Override
    protected void onResume() {

        JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
        DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
        Object[] args = {this,  joinPoint};
        aspect.handleActivityException(this, new OnResumeClosure(args).linkClosureAndJoinPoint(69904));
    }



    @Override
    protected void onNewIntent(Intent intent) {

        JoinPoint joinPoint = Factory.makeJP(onNewIntentJoinPoint, this, this, intent);
        DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
        Object[] args = {this, intent,  joinPoint};
        // Unlike onCreate and onResume, this goes through handleListenerException, which takes no
        // activity argument.
        aspect.handleListenerException(new OnNewIntentClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Bridges the static perform methods, which cannot call super, to Activity's implementation.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void superOnResume() {
        super.onResume();
    }

    private void superOnNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

}
