/*
 * Keeps the fragment, Activity, AttributeSet, saved-state Bundle and JoinPoint from
 * BaseFragment.onInflate; run casts them back in that index order, calls dispatchOnInflate and
 * returns null.
 */
package com.welvorix.mocha.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.AttributeSet;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure33 extends AroundClosure {
	public BaseFragment$AjcClosure33(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseFragment.dispatchOnInflate((BaseFragment) this.state[0], (Activity) this.state[1], (AttributeSet) this.state[2], (Bundle) this.state[3],
				(JoinPoint) this.state[4]);
		return null;
	}
}
