/*
 * An AroundClosure whose run() ignores its arguments and replays the image arrival through
 * GsPushPopupActivity$6.performOnResponse.
 */
package welvorix.mobile.v2.pms;

import com.android.volley.toolbox.ImageLoader;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs the popup image's arrival inside the exception handling aspect, from state {the listener, the ImageLoader.ImageContainer, the boolean, join point}.
 */
class ImageResponseClosure extends AroundClosure {
	ImageResponseClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		// Slot 2 holds a boxed boolean that Conversions.booleanValue unboxes; every slot is read
		// by position.
		GsPushPopupActivity$6.performOnResponse((GsPushPopupActivity$6) this.state[0], (ImageLoader.ImageContainer) this.state[1], Conversions.booleanValue(this.state[2]), (JoinPoint) this.state[3]);
		return null;
	}
}
