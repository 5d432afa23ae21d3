/*
 * Keeps the fragment and JoinPoint from BaseFragment.onPause; run passes them to dispatchOnPause
 * and returns null.
 */
package com.welvorix.mocha.core.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure41 extends AroundClosure {
	public BaseFragment$AjcClosure41(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseFragment.dispatchOnPause((BaseFragment) this.state[0], (JoinPoint) this.state[1]);
		return null;
	}
}
