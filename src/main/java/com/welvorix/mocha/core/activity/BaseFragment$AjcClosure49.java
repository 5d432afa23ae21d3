/*
 * Keeps the fragment and JoinPoint from BaseFragment.onStart; run passes them to dispatchOnStart
 * and returns null.
 */
package com.welvorix.mocha.core.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure49 extends AroundClosure {
	public BaseFragment$AjcClosure49(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseFragment.dispatchOnStart((BaseFragment) this.state[0], (JoinPoint) this.state[1]);
		return null;
	}
}
