/*
 * An AroundClosure whose run() ignores its arguments and hands the saved error to
 * GsPushPopupActivity$6.performOnErrorResponse.
 */
package welvorix.mobile.v2.pms;

import com.android.volley.VolleyError;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the popup image's failure inside the exception handling aspect, from state {the listener, the VolleyError, join point}.
 */
class ImageErrorClosure extends AroundClosure {
	ImageErrorClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		// The slots are cast by position, so a mismatched order fails with ClassCastException.
		GsPushPopupActivity$6.performOnErrorResponse((GsPushPopupActivity$6) this.state[0], (VolleyError) this.state[1], (JoinPoint) this.state[2]);
		return null;
	}
}
