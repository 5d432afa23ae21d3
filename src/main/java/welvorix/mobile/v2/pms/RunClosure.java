/*
 * An AroundClosure whose run() ignores its arguments and calls GsPushPopupActivity$1.performRun
 * with the saved slots.
 */
package welvorix.mobile.v2.pms;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the auto-close countdown inside the exception handling aspect, from state {the listener, join point}.
 */
class RunClosure extends AroundClosure {
	RunClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		GsPushPopupActivity$1.performRun((GsPushPopupActivity$1) this.state[0], (JoinPoint) this.state[1]);
		return null;
	}
}
