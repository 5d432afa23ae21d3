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

    final static void performRun(GsPushPopupActivity$5$1 clazz, JoinPoint joinPoint) {

        if (clazz.parent.activity.REPEAT_COUNT == 2) {
            clazz.parent.activity.btnClose.setVisibility(View.VISIBLE);
        } else if (clazz.parent.activity.REPEAT_COUNT == 1) {
            int h = clazz.parent.activity.mWv.getWidth();
            int v = clazz.parent.activity.mWv.getHeight();
            int px = (int) (50 * clazz.parent.activity.getApplicationContext()
                    .getResources().getDisplayMetrics().density + 0.5f);

            // web view shorter than 50dp: derive its height from its width
            if (v < px) {
                ViewGroup.LayoutParams params = clazz.parent.activity.mWv.getLayoutParams();
                params.height = (int)(Float.valueOf(h) * 1.0893f);
                clazz.parent.activity.mWv.setLayoutParams(params);
            }

            if (clazz.parent.activity.mTimer != null)
                clazz.parent.activity.mTimer.cancel();
        }
        clazz.parent.activity.REPEAT_COUNT--;

    }
}
