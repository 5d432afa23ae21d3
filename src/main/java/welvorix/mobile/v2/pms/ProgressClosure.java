/*
 * An AroundClosure whose run() ignores its arguments and replays the progress change through
 * GsPushPopupActivity$8.performOnProgressChanged.
 */
package welvorix.mobile.v2.pms;

import android.webkit.WebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs the web popup's progress inside the exception handling aspect, from state {the listener, the WebView, the int, join point}.
 */
class ProgressClosure extends AroundClosure {
	ProgressClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		// Slot 2 holds a boxed int that Conversions.intValue unboxes; every slot is read by
		// position.
		GsPushPopupActivity$8.performOnProgressChanged((GsPushPopupActivity$8) this.state[0], (WebView) this.state[1], Conversions.intValue(this.state[2]), (JoinPoint) this.state[3]);
		return null;
	}
}
