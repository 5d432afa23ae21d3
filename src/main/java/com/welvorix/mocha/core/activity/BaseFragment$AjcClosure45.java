/*
 * Keeps the fragment and JoinPoint from BaseFragment.onResume; run passes them to dispatchOnResume
 * and returns null.
 */
package com.welvorix.mocha.core.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure45 extends AroundClosure {
	public BaseFragment$AjcClosure45(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseFragment.dispatchOnResume((BaseFragment) this.state[0], (JoinPoint) this.state[1]);
		return null;
	}
}
