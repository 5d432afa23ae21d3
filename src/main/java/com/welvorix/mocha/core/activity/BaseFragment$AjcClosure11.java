/*
 * Keeps the fragment, new Configuration and JoinPoint from BaseFragment.onConfigurationChanged;
 * run ignores its own args, casts the captured state back and calls
 * dispatchOnConfigurationChanged.
 */
package com.welvorix.mocha.core.activity;

import android.content.res.Configuration;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure11 extends AroundClosure {
	public BaseFragment$AjcClosure11(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseFragment.dispatchOnConfigurationChanged((BaseFragment) this.state[0], (Configuration) this.state[1], (JoinPoint) this.state[2]);
		return null;
	}
}
