/*
 * An AroundClosure whose run() ignores its arguments and calls GsPushPopupActivity$5.performRun
 * with the saved slots.
 */
package welvorix.mobile.v2.pms;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs a tick of the close-button timer inside the exception handling aspect, from state {the listener, join point}.
 */
class TimerRunClosure extends AroundClosure {
	TimerRunClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		GsPushPopupActivity$5.performRun((GsPushPopupActivity$5) this.state[0], (JoinPoint) this.state[1]);
		return null;
	}
}
