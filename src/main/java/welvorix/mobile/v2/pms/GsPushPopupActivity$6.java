/*
 * Volley image listener for the image popup, registered by createRichPopup through
 * ImageLoader.get. Both callbacks build a join point from the static parts created at class load
 * and pass their arguments through the aspect as an ImageResponseClosure or an ImageErrorClosure.
 * performOnResponse sets the bitmap on mImg, while performOnErrorResponse only logs and leaves the
 * image view empty.
 */
package welvorix.mobile.v2.pms;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.welvorix.mocha.core.exception.DefaultExceptionHandlingAspect;
import com.drataro.sdk.common.util.CLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class GsPushPopupActivity$6 implements ImageLoader.ImageListener {

    private static JoinPoint.StaticPart responseJoinPoint = null;
    private static JoinPoint.StaticPart errorJoinPoint = null;

    static {
        initAspectJoinPoints();
    }

    private static void initAspectJoinPoints() {
        Factory factory = new Factory("GsPushPopupActivity.java", GsPushPopupActivity$6.class);
        responseJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResponse", "welvorix.mobile.v2.pms.GsPushPopupActivity$6", "com.android.volley.toolbox.ImageLoader$ImageContainer:boolean", "response:isImmediate", "", "void"), 273);
        errorJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onErrorResponse", "welvorix.mobile.v2.pms.GsPushPopupActivity$6", "com.android.volley.VolleyError", "error", "", "void"), 280);
    }

    final GsPushPopupActivity activity;

    GsPushPopupActivity$6(GsPushPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // isImmediate is boxed with Conversions.booleanObject because the join point and the args
        // array hold objects.
        JoinPoint joinPoint = Factory.makeJP(responseJoinPoint, this, this, response, Conversions.booleanObject(isImmediate));
        DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
        Object[] args = {this, response, Conversions.booleanObject(isImmediate), joinPoint};
        aspect.handleListenerException(new ImageResponseClosure(args).linkClosureAndJoinPoint(69648));

    }


    final static void performOnResponse(GsPushPopupActivity$6 instance, ImageLoader.ImageContainer response, boolean isImmediate, JoinPoint joinPoint) {
        // Volley may call onResponse first with an empty container, for example an immediate call
        // when the image is not cached. A null bitmap is therefore skipped, and the later call
        // with the loaded image sets it.
        if (response != null && response.getBitmap() != null) {
            instance.activity.mImg.setImageBitmap(response.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        JoinPoint joinPoint = Factory.makeJP(errorJoinPoint, this, this, error);
        DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
        Object[] args = {this, error, joinPoint};
        aspect.handleListenerException(new ImageErrorClosure(args).linkClosureAndJoinPoint(69648));

    }


    final static void performOnErrorResponse(GsPushPopupActivity$6 instance, VolleyError error, JoinPoint joinPoint) {
        // Only the message is logged. The popup stays open without an image and can still close
        // through the countdown or the close button.
        CLog.d(GsPushPopupActivity.TAG + "onErrorResponse:" + error.getMessage());
    }
}
