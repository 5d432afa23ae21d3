/*
 * Keeps the fragment, created View, saved-state Bundle and JoinPoint from
 * BaseFragment.onViewCreated; run casts them back by index, calls dispatchOnViewCreated and
 * returns null.
 */
package com.welvorix.mocha.core.activity;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure3 extends AroundClosure {
	public BaseFragment$AjcClosure3(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseFragment.dispatchOnViewCreated((BaseFragment) this.state[0], (View) this.state[1], (Bundle) this.state[2], (JoinPoint) this.state[3]);
		return null;
	}
}
