/*
 * Keeps the fragment, Activity and JoinPoint from BaseFragment.onAttach; run casts them back,
 * calls dispatchOnAttach and returns null.
 */
package com.welvorix.mocha.core.activity;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure9 extends AroundClosure {
	public BaseFragment$AjcClosure9(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseFragment.dispatchOnAttach((BaseFragment) this.state[0], (Activity) this.state[1], (JoinPoint) this.state[2]);
		return null;
	}
}
