/*
 * An AroundClosure whose run() ignores its arguments and replays onResume through
 * GsPushPopupActivity.performOnResume.
 */
package welvorix.mobile.v2.pms;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the popup's onResume inside the exception handling aspect, from state {the popup, join point}.
 */
class OnResumeClosure extends AroundClosure {
	OnResumeClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		GsPushPopupActivity.performOnResume((GsPushPopupActivity) this.state[0], (JoinPoint) this.state[1]);
		return null;
	}
}
