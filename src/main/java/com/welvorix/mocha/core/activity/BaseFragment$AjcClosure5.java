/*
 * Keeps the fragment, saved-state Bundle and JoinPoint from BaseFragment.onActivityCreated; run
 * casts them back, calls dispatchOnActivityCreated and returns null.
 */
package com.welvorix.mocha.core.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure5 extends AroundClosure {
	public BaseFragment$AjcClosure5(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseFragment.dispatchOnActivityCreated((BaseFragment) this.state[0], (Bundle) this.state[1], (JoinPoint) this.state[2]);
		return null;
	}
}
