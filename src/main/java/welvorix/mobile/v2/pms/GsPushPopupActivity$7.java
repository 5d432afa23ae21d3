/*
 * Click listener on the image of the image popup; onClick goes through the aspect as an
 * ImageClickClosure, and performOnClick treats a click the same as OK.
 */
package welvorix.mobile.v2.pms;

import android.view.View;

import com.welvorix.mocha.core.exception.DefaultExceptionHandlingAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GsPushPopupActivity$7 implements View.OnClickListener {

    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initAspectJoinPoints();
    }

    private static void initAspectJoinPoints() {
        Factory factory = new Factory("GsPushPopupActivity.java", GsPushPopupActivity$7.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "welvorix.mobile.v2.pms.GsPushPopupActivity$7", "android.view.View", "v", "", "void"), 287);
    }

    final GsPushPopupActivity activity;

    GsPushPopupActivity$7(GsPushPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.handleListenerException(new ImageClickClosure(args).linkClosureAndJoinPoint(69648));

    }


    final static void performOnClick(GsPushPopupActivity$7 instance, View v, JoinPoint joinPoint) {
        // markAsRead records the read, broadcasts the message extras and cancels the notification.
        // finish then closes the popup and stops the close timer.
        instance.activity.markAsRead();
        instance.activity.finish();
    }
}
