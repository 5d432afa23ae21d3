/*
 * Keeps the fragment, a boxed hidden flag and JoinPoint from BaseFragment.onHiddenChanged; run
 * unboxes the flag with Conversions.booleanValue before calling dispatchOnHiddenChanged.
 */
package com.welvorix.mocha.core.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BaseFragment$AjcClosure31 extends AroundClosure {
	public BaseFragment$AjcClosure31(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseFragment.dispatchOnHiddenChanged((BaseFragment) this.state[0], Conversions.booleanValue(this.state[1]), (JoinPoint) this.state[2]);
		return null;
	}
}
