/*
 * Default web view client that createRichPopup sets last, after loading the content; $4 replaces
 * it with $4$1 on the first touch. Until then, URL loads are only logged and keep WebViewClient's
 * behaviour. onPageFinished goes through the aspect as a PageFinishedClosure before reaching the
 * superclass through superOnPageFinished.
 */
package welvorix.mobile.v2.pms;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvorix.mocha.core.exception.DefaultExceptionHandlingAspect;
import com.drataro.sdk.common.util.CLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GsPushPopupActivity$9 extends WebViewClient{

    private static JoinPoint.StaticPart pageFinishedJoinPoint= null;

    static {
        initAspectJoinPoints();
    }

    private static void initAspectJoinPoints() {
        Factory factory = new Factory("GsPushPopupActivity.java", GsPushPopupActivity$9.class);
        pageFinishedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPageFinished", "welvorix.mobile.v2.pms.GsPushPopupActivity$9", "android.webkit.WebView:java.lang.String", "view:url", "", "void"), 381);
    }

    final GsPushPopupActivity activity;
    GsPushPopupActivity$9(GsPushPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        CLog.d(GsPushPopupActivity.TAG + "webViewClient:url=" + url);
        // This method is not wrapped in a join point. The superclass result decides whether the
        // web view loads the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        JoinPoint joinPoint = Factory.makeJP(pageFinishedJoinPoint, this, this, view, url);
        DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
        Object[] args = {this, view, url, joinPoint};
        aspect.handleListenerException(new PageFinishedClosure(args).linkClosureAndJoinPoint(69648));

    }


    final static void performOnPageFinished(GsPushPopupActivity$9 instance, WebView view, String url, JoinPoint joinPoint) {
        // Nothing is done when a page finishes beyond the default. The helper exists because a
        // static method cannot call super.
        instance.superOnPageFinished(view, url);
    }

    private void superOnPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
