/*
 * Keeps the fragment and JoinPoint from BaseFragment.onDestroyOptionsMenu; run passes them to
 * dispatchOnDestroyOptionsMenu and returns null.
 */
package com.welvorix.mocha.core.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure25 extends AroundClosure {
	public BaseFragment$AjcClosure25(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseFragment.dispatchOnDestroyOptionsMenu((BaseFragment) this.state[0], (JoinPoint) this.state[1]);
		return null;
	}
}
