/*
 * Keeps the fragment and JoinPoint from BaseFragment.onLowMemory; run passes them to
 * dispatchOnLowMemory and returns null.
 */
package com.welvorix.mocha.core.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure35 extends AroundClosure {
	public BaseFragment$AjcClosure35(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseFragment.dispatchOnLowMemory((BaseFragment) this.state[0], (JoinPoint) this.state[1]);
		return null;
	}
}
