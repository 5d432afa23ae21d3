/*
 * Keeps the fragment and JoinPoint from BaseFragment.onDestroyView; run passes them to
 * dispatchOnDestroyView and returns null.
 */
package com.welvorix.mocha.core.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure27 extends AroundClosure {
	public BaseFragment$AjcClosure27(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseFragment.dispatchOnDestroyView((BaseFragment) this.state[0], (JoinPoint) this.state[1]);
		return null;
	}
}
