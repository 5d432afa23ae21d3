/*
 * An AroundClosure whose run() ignores its arguments and replays the page-finished call through
 * GsPushPopupActivity$9.performOnPageFinished.
 */
package welvorix.mobile.v2.pms;

import android.webkit.WebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the web popup's loaded page inside the exception handling aspect, from state {the listener, the WebView, the String, join point}.
 */
class PageFinishedClosure extends AroundClosure {
	PageFinishedClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		// The slots are cast by position, so their order must match.
		GsPushPopupActivity$9.performOnPageFinished((GsPushPopupActivity$9) this.state[0], (WebView) this.state[1], (String) this.state[2], (JoinPoint) this.state[3]);
		return null;
	}
}
