/*
 * Click listener shared by the rich popup's close button and the text popup's OK and cancel
 * buttons. onClick routes the view through the exception handling aspect as a ClickClosure, and
 * performOnClick acts on the view id.
 */
package welvorix.mobile.v2.pms;

import android.view.View;

import com.welvorix.mocha.core.exception.DefaultExceptionHandlingAspect;

import welvorix.mobile.v2.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GsPushPopupActivity$2 implements View.OnClickListener {

    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initAspectJoinPoints();
    }

    private static void initAspectJoinPoints() {
        Factory factory = new Factory("GsPushPopupActivity.java", GsPushPopupActivity$2.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "welvorix.mobile.v2.pms.GsPushPopupActivity$2", "android.view.View", "v", "", "void"), 415);
    }

    final GsPushPopupActivity activity;

    GsPushPopupActivity$2(GsPushPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.handleListenerException(new ClickClosure(args).linkClosureAndJoinPoint(69648));

    }


    final static void performOnClick(GsPushPopupActivity$2 instance, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            // There is no break here: OK marks the message read and then falls into the close
            // case, so it also closes the popup.
            case R.id.pms_btn_ok:
                // mark as read
                instance.activity.markAsRead();
            // Any id ends at the finish call below, including the cancel button, which has no case
            // of its own.
            case R.id.pms_close:
                break;
        }
        instance.activity.finish();
    }
}
