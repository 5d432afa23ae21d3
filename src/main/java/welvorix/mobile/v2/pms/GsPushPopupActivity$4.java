/*
 * Touch listener on the web view in link and HTML mode. onTouch passes through the aspect as a
 * LinkTouchClosure. performOnTouch keeps the popup alive while the user interacts and swaps the
 * web view's client so that later link loads are intercepted.
 */
package welvorix.mobile.v2.pms;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.welvorix.mocha.core.exception.DefaultExceptionHandlingAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class GsPushPopupActivity$4 implements View.OnTouchListener {

    private static JoinPoint.StaticPart touchJoinPoint = null;

    static {
        initAspectJoinPoints();
    }

    private static void initAspectJoinPoints() {
        Factory factory = new Factory("GsPushPopupActivity.java", GsPushPopupActivity$4.class);
        touchJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTouch", "welvorix.mobile.v2.pms.GsPushPopupActivity$4", "android.view.View:android.view.MotionEvent", "v:event", "", "boolean"), 472);
    }

    final GsPushPopupActivity activity;

    GsPushPopupActivity$4(GsPushPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        JoinPoint joinPoint = Factory.makeJP(touchJoinPoint, this, this, v, event);
        DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
        Object[] args = {this, v, event,  joinPoint};
        return Conversions.booleanValue(aspect.handleListenerException(new LinkTouchClosure(args).linkClosureAndJoinPoint(69648)));

    }


    // a touch resets the countdown; links clicked after a real touch open externally
    final static boolean performOnTouch(GsPushPopupActivity$4 instance, View v, MotionEvent event, JoinPoint joinPoint) {
        // Same rule as the image listener: the remaining time is topped back up to
        // pushPopupShowingTime.
        if (instance.activity.mShowingTime < instance.activity.pushPopupShowingTime) {
            instance.activity.mShowingTime = instance.activity.pushPopupShowingTime;
        }

        // Down, up and cancel events install a new $4$1 client, replacing the $9 client set in
        // createRichPopup; move events alone do not. Until the first such event, page loads go
        // through $9 and stay in the web view. The cast holds because createRichPopup registers
        // this listener only on mWv.
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            ((WebView) v).setWebViewClient(new GsPushPopupActivity$4$1(instance));
        }
        // False lets the web view still scroll and follow the touch.
        return false;
    }

}
