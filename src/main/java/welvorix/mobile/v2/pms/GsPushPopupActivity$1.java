/*
 * Runnable behind the popup's countdown thread, mThread. run builds an AspectJ join point and
 * passes a RunClosure, made over this instance and that join point, to
 * DefaultExceptionHandlingAspect. performRun holds the loop that drains the activity's
 * mShowingTime and then finishes the activity. The static part is created once, when the class
 * loads.
 */
package welvorix.mobile.v2.pms;

import com.welvorix.mocha.core.exception.DefaultExceptionHandlingAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class  GsPushPopupActivity$1  implements Runnable {

    private static JoinPoint.StaticPart runJoinPoint = null;

    private static void initAspectJoinPoints() {
        Factory factory = new Factory("GsPushPopupActivity.java", GsPushPopupActivity$1.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "welvorix.mobile.v2.pms.GsPushPopupActivity$1", "", "", "", "void"), 94);
    }

    static {
        initAspectJoinPoints();
    }

    final GsPushPopupActivity activity;

    GsPushPopupActivity$1(GsPushPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
        DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.handleRunnableException(new RunClosure(args).linkClosureAndJoinPoint(69648));

    }


    // counts the showing time down once a second, then closes the popup
    final static void performRun(GsPushPopupActivity$1 instance, JoinPoint joinPoint) {
        // Each pass subtracts 1000 and sleeps 1000 ms, so the default 10000 gives ten passes,
        // about ten seconds. Touch listeners that raise mShowingTime back make the loop run
        // longer. An interrupt is printed and the loop goes on.
        while (instance.activity.mShowingTime > 0) {
            instance.activity.mShowingTime = instance.activity.mShowingTime - 1000;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // finish is called on this worker thread, not on the UI thread.
        instance.activity.finish();
    }

}
