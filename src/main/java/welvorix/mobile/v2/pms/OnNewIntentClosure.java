/*
 * An AroundClosure whose run() ignores its arguments and replays onNewIntent through
 * GsPushPopupActivity.performOnNewIntent.
 */
package welvorix.mobile.v2.pms;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the popup's onNewIntent inside the exception handling aspect, from state {the popup, the Intent, join point}.
 */
class OnNewIntentClosure extends AroundClosure {
	OnNewIntentClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		// The slots are cast by position, so their order must match.
		GsPushPopupActivity.performOnNewIntent((GsPushPopupActivity) this.state[0], (Intent) this.state[1], (JoinPoint) this.state[2]);
		return null;
	}
}
