/*
 * Keeps the fragment and JoinPoint from BaseFragment.onDetach; run passes them to dispatchOnDetach
 * and returns null.
 */
package com.welvorix.mocha.core.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure29 extends AroundClosure {
	public BaseFragment$AjcClosure29(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseFragment.dispatchOnDetach((BaseFragment) this.state[0], (JoinPoint) this.state[1]);
		return null;
	}
}
