/*
 * Shows a category page in a WebView above the bottom tab menu, loading a URL passed in the
 * launching intent. onCreate calls setupWebControl first, then loads the URL with the app's custom
 * headers, or calls handleWebException if the extra is missing. The overridden WebViewClient
 * passes each navigation, page start and page finish to a RedirectChecker. When the intent allows
 * redirecting, it may clear the "_back_to_main" extra or finish the activity. setupWebControl must
 * run before any load, because it creates both webControl and redirectChecker, which the callbacks
 * use.
 */
package welvorix.mobile.v2.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.inject.Inject;
import com.welvorix.mocha.common.Mocha;
import com.welvorix.mocha.core.exception.ApplyExceptionHandler;
import com.welvorix.mocha.network.rest.RestClient;
import com.welvorix.mocha.web.WebControl;
import com.welvorix.mocha.web.WebProgressBarHandler;

import welvorix.mobile.v2.MainApplication;
import welvorix.mobile.v2.R;
import welvorix.mobile.v2.menu.TabMenu;
import welvorix.mobile.v2.support.tracking.Tracker;
import welvorix.mobile.v2.support.tracking.TrackingCode;
import welvorix.mobile.v2.util.Util;

import roboguice.util.Ln;

@SuppressLint("NewApi")
public class CategoryWebActivity extends BaseWebActivity {
    private static final String TAG = "CategoryWebActivity";

    @Inject
    private RestClient restClient;

    /**
     * Assigned only in setupWebControl, so it stays null until then, and the WebViewClient
     * callbacks dereference it without a check.
     */
    RedirectChecker redirectChecker;

    @SuppressLint("NewApi")
    @Override
    @ApplyExceptionHandler
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web);

        setupWebControl();

        // WebView.setWebContentsDebuggingEnabled exists only from KITKAT onward, and remote
        // debugging is switched on only for debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            if (Mocha.isDebuggable(getApplicationContext())) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // Null when the launcher did not put this extra, which sends control to handleWebException
        // instead of a load.
        String url = getIntent().getStringExtra("_intent_web_url");

        if (url != null) {
            webControl.loadUrl(url, MainApplication.customHeaders);
        } else {
            handleWebException();
        }

        // 하단 탭 메뉴 높이만큼 웹뷰 아래 여백을 둔다.
        WebView webView = (WebView) findViewById(R.id.webview);
        // The cast assumes the WebView sits inside a FrameLayout in R.layout.web; any other parent
        // type throws ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.tab_menu_height);
        webView.setLayoutParams(layoutParams);
    }

    @Override
    protected void setupWebControl() {
        webControl = new WebControl.Builder(this).webView((WebView) findViewById(R.id.webview))
                .webViewClient(new MainWebViewClient(this) {
                    @Override
                    public boolean shouldOverrideUrlLoading(final WebView view, String url) {

                        Ln.i("[WebActivity shouldOverrideUrlLoading]" + url);

                        // Only when the intent allows redirecting: if a no-tab URL is not a
                        // shortcut and the WebView already has at least one history entry,
                        // "_back_to_main" is overwritten with false in the activity's own intent.
                        if (WebUtils.isNoTabPage(url)) {
                            if (getIntent().getBooleanExtra("_can_cause_redirecting", false)) {
                                if (!redirectChecker.isUrlShortcut(url)) {
                                    if (view.copyBackForwardList().getSize() > 0) {
                                        getIntent().putExtra("_back_to_main", false);
                                    }
                                }
                            }
                        }

                        // A true result from handleUrl means the URL was handled here, and
                        // returning true keeps the WebView from loading it. If redirecting is
                        // allowed and the checker reports a redirect, the checker is cleared and
                        // the activity finishes. Both branches record the URL as the checker's
                        // start URL.
                        if (handleUrl(0, url)) {
                            if (getIntent().getBooleanExtra("_can_cause_redirecting", false)) {
                                if (redirectChecker.isRedirect(url)) {
                                    redirectChecker.clear();
                                    finish();
                                }

                            }

                            redirectChecker.setStartUrl(url);

                            return true;
                        } else {
                            redirectChecker.setStartUrl(url);

                            return super.shouldOverrideUrlLoading(view, url);
                        }

                    }

                    @Override
                    @ApplyExceptionHandler
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        Ln.i("[WebActivity onPageStarted]" + url);
                        // Logs start and end times for each URL; onPageStarted also updates the
                        // tracked screen, informs the checker before the base handler runs, and
                        // then checks whether to move to home.
                        writeTime(url + " START");

                        setScreenViewWithUrl(url);

                        /**
                         * Redirect URL인지 체크
                         */
                        redirectChecker.pageStarted(url);

                        super.onPageStarted(view, url, favicon);

                        // 홈으로 이동해야 하는지 여부를 검사한다.
                        checkMoveToHome(url);

                    }

                    @Override
                    @ApplyExceptionHandler
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        writeTime(url + " END");

                        /**
                         * Redirect URL인지 체크
                         */
                        redirectChecker.pageFinished(url);
                    }
                })
                .webChromeClient(new MainWebViewChromeClient(this) {

                    @Override
                    @ApplyExceptionHandler
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);

                        // Hides the loading view once progress passes 80, before the page has
                        // finished. For example, 81 hides it, while 80 does not.
                        if (newProgress > 80) {
                            if (webControl != null && webControl.getLoadingView() != null) {
                                webControl.getLoadingView().hide();
                            }
                        }
                    }
                })
                .progressBarHandler(new WebProgressBarHandler((ProgressBar) findViewById(R.id.mc_webview_progress_bar)))
                .build();

        // Created after build() but before the base setup. Callbacks can only fire after a load,
        // which onCreate starts once this method returns.
        redirectChecker = new RedirectChecker(this);
        super.setupWebControl();
    }

    @Override
    @ApplyExceptionHandler
    protected void onPause() {
        // Pause handling with the injected RestClient runs before the superclass pauses.
        Util.handlePause(context, restClient);

        super.onPause();
    }

    @Override
    @ApplyExceptionHandler
    protected void onResume() {
        super.onResume();

        // Sends the category screen view on every resume, not only on the first creation.
        Tracker.sendScreenView(TrackingCode.TrackingPage.Category.getName());

        /**
         * 카테고리 탭이 선택되어 있지 않으면 탭 포커스를 setting한다.
         */
        if (getIntent() != null && !isSelectedTabFocus(TabMenu.CATEGORY)) {
            setTabAdjustment(TabMenu.CATEGORY);
        }
    }

}
