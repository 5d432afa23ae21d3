/*
 * An AroundClosure whose run() ignores its arguments and replays the console line through
 * GsPushPopupActivity$8.performOnConsoleMessage.
 */
package welvorix.mobile.v2.pms;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs a console line of the web popup inside the exception handling aspect, from state {the listener, the String, the int, the String, join point}.
 */
class ConsoleMessageClosure extends AroundClosure {
	ConsoleMessageClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		// Slot 2 holds a boxed int that Conversions.intValue unboxes; every slot is read by
		// position.
		GsPushPopupActivity$8.performOnConsoleMessage((GsPushPopupActivity$8) this.state[0], (String) this.state[1], Conversions.intValue(this.state[2]), (String) this.state[3], (JoinPoint) this.state[4]);
		return null;
	}
}
