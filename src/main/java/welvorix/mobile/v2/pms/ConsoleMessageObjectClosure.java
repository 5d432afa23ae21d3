/*
 * An AroundClosure whose run() ignores its arguments and replays the console message through
 * GsPushPopupActivity$8.performOnConsoleMessageDetail.
 */
package welvorix.mobile.v2.pms;

import android.webkit.ConsoleMessage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs a console message of the web popup inside the exception handling aspect, from state {the listener, the ConsoleMessage, join point}.
 */
class ConsoleMessageObjectClosure extends AroundClosure {
	ConsoleMessageObjectClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		// The boolean result is boxed so that it can travel back through run()'s Object return.
		return Conversions.booleanObject(GsPushPopupActivity$8.performOnConsoleMessageDetail((GsPushPopupActivity$8) this.state[0], (ConsoleMessage) this.state[1], (JoinPoint) this.state[2]));
	}
}
