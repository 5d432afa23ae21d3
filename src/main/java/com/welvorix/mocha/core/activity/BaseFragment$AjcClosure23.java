/*
 * Keeps the fragment and JoinPoint from BaseFragment.onDestroy; run passes them to
 * dispatchOnDestroy and returns null.
 */
package com.welvorix.mocha.core.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure23 extends AroundClosure {
	public BaseFragment$AjcClosure23(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseFragment.dispatchOnDestroy((BaseFragment) this.state[0], (JoinPoint) this.state[1]);
		return null;
	}
}
