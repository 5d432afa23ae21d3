/*
 * An AroundClosure whose run() ignores its arguments and replays the click by passing the saved
 * slots to GsPushPopupActivity$2.performOnClick.
 */
package welvorix.mobile.v2.pms;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs a click on OK, cancel or close inside the exception handling aspect, from state {the listener, the View, join point}.
 */
class ClickClosure extends AroundClosure {
	ClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		// The slots are cast by position, so a mismatched order fails with ClassCastException.
		GsPushPopupActivity$2.performOnClick((GsPushPopupActivity$2) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
		return null;
	}
}
