/*
 * UI-thread step of the close timer, posted by $5 once a second. It reads and decrements the
 * activity's REPEAT_COUNT. The first tick reveals the close button, and the second fixes the web
 * view height and cancels the timer. The view work sits here because Android views may only be
 * changed on the UI thread.
 */
package welvorix.mobile.v2.pms;

import android.view.View;
import android.view.ViewGroup;

import com.welvorix.mocha.core.exception.DefaultExceptionHandlingAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class  GsPushPopupActivity$5$1 implements Runnable {

    private static JoinPoint.StaticPart runJoinPoint = null;

    static {
        initAspectJoinPoints();
    }

    private static void initAspectJoinPoints() {
        Factory factory = new Factory("GsPushPopupActivity.java", GsPushPopupActivity$5$1.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "welvorix.mobile.v2.pms.GsPushPopupActivity$5$1", "", "", "", "void"), 206);
    }

    final GsPushPopupActivity$5 parent;

    GsPushPopupActivity$5$1(GsPushPopupActivity$5 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {

        JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
        DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.handleRunnableException(new UiRunClosure(args).linkClosureAndJoinPoint(69648));

    }

    final static void performRun(GsPushPopupActivity$5$1 instance, JoinPoint joinPoint) {

        // Starting from 2, tick one sees 2 and shows btnClose, and tick two sees 1 and resizes.
        // Later values match neither branch.
        if (instance.parent.activity.REPEAT_COUNT == 2) {
            instance.parent.activity.btnClose.setVisibility(View.VISIBLE);
        } else if (instance.parent.activity.REPEAT_COUNT == 1) {
            int width = instance.parent.activity.mWv.getWidth();
            int height = instance.parent.activity.mWv.getHeight();
            // Converts WEBVIEW_MIN_HEIGHT from dp to pixels, rounded: at density 2.0 this is
            // (int)(50 * 2.0 + 0.5) = 100 px.
            int px = (int) (GsPushPopupActivity.WEBVIEW_MIN_HEIGHT * instance.parent.activity.getApplicationContext()
                    .getResources().getDisplayMetrics().density + 0.5f);

            // web view shorter than 50dp: derive its height from its width
            if (height < px) {
                ViewGroup.LayoutParams params = instance.parent.activity.mWv.getLayoutParams();
                // A 600 px wide view gets (int)(600 * 1.0893) = 653 px of height.
                params.height = (int) (width * GsPushPopupActivity.IMAGE_RATIO);
                instance.parent.activity.mWv.setLayoutParams(params);
            }

            // Cancelling the timer stops any further ticks after this one.
            if (instance.parent.activity.mTimer != null)
                instance.parent.activity.mTimer.cancel();
        }
        // Decremented on every tick, whichever branch ran.
        instance.parent.activity.REPEAT_COUNT--;

    }
}
