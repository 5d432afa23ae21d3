/*
 * Keeps the fragment and JoinPoint from BaseFragment.onStop; run passes them to dispatchOnStop and
 * returns null.
 */
package com.welvorix.mocha.core.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure51 extends AroundClosure {
	public BaseFragment$AjcClosure51(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseFragment.dispatchOnStop((BaseFragment) this.state[0], (JoinPoint) this.state[1]);
		return null;
	}
}
