/*
 * Keeps {fragment, boxed requestCode, boxed resultCode, Intent, JoinPoint} from
 * BaseFragment.onActivityResult; run unboxes both codes with Conversions.intValue and calls
 * dispatchOnActivityResult, returning null.
 */
package com.welvorix.mocha.core.activity;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BaseFragment$AjcClosure7 extends AroundClosure {
	public BaseFragment$AjcClosure7(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseFragment.dispatchOnActivityResult((BaseFragment) this.state[0], Conversions.intValue(this.state[1]), Conversions.intValue(this.state[2]),
				(Intent) this.state[3], (JoinPoint) this.state[4]);
		return null;
	}
}
