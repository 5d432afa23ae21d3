/*
 * Touch listener that the rich popup sets in image mode. onTouch sends the view and event through
 * the aspect as an ImageTouchClosure and unboxes the returned Boolean with
 * Conversions.booleanValue. performOnTouch works on the activity's mShowingTime, touchX and
 * touchY, which the countdown thread and the other listeners also read.
 */
package welvorix.mobile.v2.pms;

import android.view.MotionEvent;
import android.view.View;

import com.welvorix.mocha.core.exception.DefaultExceptionHandlingAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class  GsPushPopupActivity$3 implements View.OnTouchListener {

    private static JoinPoint.StaticPart touchJoinPoint = null;

    static {
        initAspectJoinPoints();
    }

    private static void initAspectJoinPoints() {
        Factory factory = new Factory("GsPushPopupActivity.java", GsPushPopupActivity$3.class);
        touchJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTouch", "welvorix.mobile.v2.pms.GsPushPopupActivity$3", "android.view.View:android.view.MotionEvent", "v:event", "", "boolean"), 438);
    }

    final GsPushPopupActivity activity;

    GsPushPopupActivity$3(GsPushPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        JoinPoint joinPoint = Factory.makeJP(touchJoinPoint, this, this, v, event);
        DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
        Object[] args = {this, v, event, joinPoint};
        return Conversions.booleanValue(aspect.handleListenerException(new ImageTouchClosure(args).linkClosureAndJoinPoint(69648)));

    }


    // a touch resets the countdown; a tap marks the message read and closes the popup
    final static boolean performOnTouch(GsPushPopupActivity$3 instance, View v, MotionEvent event, JoinPoint joinPoint) {
        // The remaining time is only raised, never lowered: with a 10000 ms limit and 3000 ms
        // left, any touch event restores it to 10000.
        if (instance.activity.mShowingTime < instance.activity.pushPopupShowingTime) {
            instance.activity.mShowingTime = instance.activity.pushPopupShowingTime;
        }

        // The press position is stored so that the release can be compared against it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            instance.activity.touchX = event.getX();
            instance.activity.touchY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap is a release within 10 px of the press on both axes. Pressing at (100, 200)
            // and releasing at (105, 195) counts; releasing at (100, 215) does not.
            if (Math.abs(instance.activity.touchX - event.getX()) < 10
                    && Math.abs(instance.activity.touchY - event.getY()) < 10) {
                instance.activity.markAsRead();
                instance.activity.finish();
            }
        }
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false;
    }

}
