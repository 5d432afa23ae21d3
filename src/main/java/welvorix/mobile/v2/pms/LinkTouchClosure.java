/*
 * An AroundClosure whose run() ignores its arguments and replays the touch through
 * GsPushPopupActivity$4.performOnTouch.
 */
package welvorix.mobile.v2.pms;

import android.view.MotionEvent;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs a touch on the web popup inside the exception handling aspect, from state {the listener, the View, the MotionEvent, join point}.
 */
class LinkTouchClosure extends AroundClosure {
	LinkTouchClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		// The handler's boolean result is boxed so that it can travel back through run()'s Object
		// return.
		return Conversions.booleanObject(GsPushPopupActivity$4.performOnTouch((GsPushPopupActivity$4) this.state[0], (View) this.state[1], (MotionEvent) this.state[2], (JoinPoint) this.state[3]));
	}
}
