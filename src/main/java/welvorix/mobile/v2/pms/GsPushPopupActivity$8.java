/*
 * Chrome client for the web view of the rich popup. Each of its three callbacks builds a join
 * point from a static part made at class load and sends its arguments through
 * DefaultExceptionHandlingAspect as a closure. The static perform methods then either defer to
 * WebChromeClient or log through CLog. Because a static method cannot call super, the private
 * superOn helpers carry those calls.
 */
package welvorix.mobile.v2.pms;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welvorix.mocha.core.exception.DefaultExceptionHandlingAspect;
import com.drataro.sdk.common.util.CLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class GsPushPopupActivity$8 extends WebChromeClient {

    private static JoinPoint.StaticPart progressJoinPoint = null;
    private static JoinPoint.StaticPart consoleJoinPoint = null;
    private static JoinPoint.StaticPart consoleObjectJoinPoint = null;

    static {
        initAspectJoinPoints();
    }

    private static void initAspectJoinPoints() {
        Factory factory = new Factory("GsPushPopupActivity.java", GsPushPopupActivity$8.class);
        progressJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onProgressChanged", "welvorix.mobile.v2.pms.GsPushPopupActivity$8", "android.webkit.WebView:int", "view:newProgress", "", "void"), 328);
        consoleJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onConsoleMessage", "welvorix.mobile.v2.pms.GsPushPopupActivity$8", "java.lang.String:int:java.lang.String", "message:lineNumber:sourceID", "", "void"), 337);
        // The two onConsoleMessage overloads need two static parts, told apart by their parameter
        // types.
        consoleObjectJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onConsoleMessage", "welvorix.mobile.v2.pms.GsPushPopupActivity$8", "android.webkit.ConsoleMessage", "cm", "", "boolean"), 344);
    }

    final GsPushPopupActivity activity;

    GsPushPopupActivity$8(GsPushPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress is boxed with Conversions.intObject because the join point and the args
        // array take objects.
        JoinPoint joinPoint = Factory.makeJP(progressJoinPoint, this, this, view, Conversions.intObject(newProgress));
        DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
        Object[] args = {this, view, Conversions.intObject(newProgress),  joinPoint};
        aspect.handleListenerException(new ProgressClosure(args).linkClosureAndJoinPoint(69648));

    }

    final static void performOnProgressChanged(GsPushPopupActivity$8 instance, WebView view, int newProgress, JoinPoint joinPoint) {
        // Progress is used for nothing beyond WebChromeClient's default behaviour.
        instance.superOnProgressChanged(view, newProgress);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {

        // The three arguments are passed to makeJP as an Object array, where the other callbacks
        // pass theirs one by one.
        JoinPoint joinPoint = Factory.makeJP(consoleJoinPoint, this, this, new Object[]{message, Conversions.intObject(lineNumber), sourceID});
        DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
        Object[] args = {this, message, Conversions.intObject(lineNumber), sourceID, joinPoint};
        aspect.handleListenerException(new ConsoleMessageClosure(args).linkClosureAndJoinPoint(69648));

    }


    final static void performOnConsoleMessage(GsPushPopupActivity$8 instance, String message, int lineNumber, String sourceID, JoinPoint joinPoint) {
        // The default handler runs first, then the message is logged with its source and line.
        instance.superOnConsoleMessage(message, lineNumber, sourceID);
        CLog.i(GsPushPopupActivity.TAG + "onConsoleMessage(1):" + sourceID + ":" + lineNumber + " - " + message);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {

        JoinPoint joinPoint = Factory.makeJP(consoleObjectJoinPoint, this, this, cm);
        DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
        Object[] args = {this, cm,  joinPoint};
        return Conversions.booleanValue(aspect.handleListenerException(new ConsoleMessageObjectClosure(args).linkClosureAndJoinPoint(69648)));

    }


    final static boolean performOnConsoleMessageDetail(GsPushPopupActivity$8 instance, ConsoleMessage cm, JoinPoint joinPoint) {
        // Logs the text, line and source of the structured console message.
        CLog.i(GsPushPopupActivity.TAG + "onConsoleMessage(2):" + cm.message() + " -- From line "
                + cm.lineNumber() + " of " + cm.sourceId());
        // Returning true marks the message as handled, so WebView does not process it further.
        return true;
    }

    /**
     * Bridges performOnProgressChanged, a static method, to the superclass implementation.
     */
    private void superOnProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    private void superOnConsoleMessage(String message, int lineNumber, String sourceID) {
        super.onConsoleMessage(message, lineNumber, sourceID);
    }
}
