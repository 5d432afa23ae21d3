/*
 * Timer task that startCloseTimer schedules every 1000 ms after a 1000 ms delay. run executes on
 * the Timer's own thread and goes through the aspect as a TimerRunClosure. performRun only hands
 * the work over to the UI thread.
 */
package welvorix.mobile.v2.pms;

import com.welvorix.mocha.core.exception.DefaultExceptionHandlingAspect;

import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class  GsPushPopupActivity$5 extends TimerTask {

    private static JoinPoint.StaticPart runJoinPoint = null;

    static {
        initAspectJoinPoints();
    }

    private static void initAspectJoinPoints() {
        Factory factory = new Factory("GsPushPopupActivity.java", GsPushPopupActivity$5.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "welvorix.mobile.v2.pms.GsPushPopupActivity$5", "", "", "", "void"), 203);
    }

    final GsPushPopupActivity activity;

    GsPushPopupActivity$5(GsPushPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
        DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.handleRunnableException(new TimerRunClosure(args).linkClosureAndJoinPoint(69648));

    }


    final static void performRun(GsPushPopupActivity$5 instance, JoinPoint joinPoint) {
        // Each tick posts a fresh $5$1, which reads REPEAT_COUNT and changes views. Doing that
        // from the Timer thread would break Android's rule that views change only on the UI
        // thread.
        instance.activity.runOnUiThread(new GsPushPopupActivity$5$1(instance));
    }

}
