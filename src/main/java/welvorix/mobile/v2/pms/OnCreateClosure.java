/*
 * An AroundClosure whose run() ignores its arguments and replays onCreate through
 * GsPushPopupActivity.performOnCreate.
 */
package welvorix.mobile.v2.pms;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the popup's onCreate inside the exception handling aspect, from state {the popup, the Bundle, join point}.
 */
class OnCreateClosure extends AroundClosure {
	OnCreateClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		// The slots are cast by position, so their order must match.
		GsPushPopupActivity.performOnCreate((GsPushPopupActivity) this.state[0], (Bundle) this.state[1], (JoinPoint) this.state[2]);
		return null;
	}
}
