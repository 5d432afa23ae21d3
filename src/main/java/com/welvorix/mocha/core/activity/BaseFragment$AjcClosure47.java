/*
 * Keeps the fragment, outState Bundle and JoinPoint from BaseFragment.onSaveInstanceState; run
 * casts them back, calls dispatchOnSaveInstanceState and returns null.
 */
package com.welvorix.mocha.core.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure47 extends AroundClosure {
	public BaseFragment$AjcClosure47(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseFragment.dispatchOnSaveInstanceState((BaseFragment) this.state[0], (Bundle) this.state[1], (JoinPoint) this.state[2]);
		return null;
	}
}
