/*
 * Keeps the fragment, Menu, MenuInflater and JoinPoint from BaseFragment.onCreateOptionsMenu; run
 * casts them back in that order, calls dispatchOnCreateOptionsMenu and returns null.
 */
package com.welvorix.mocha.core.activity;

import android.view.Menu;
import android.view.MenuInflater;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure19 extends AroundClosure {
	public BaseFragment$AjcClosure19(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseFragment.dispatchOnCreateOptionsMenu((BaseFragment) this.state[0], (Menu) this.state[1], (MenuInflater) this.state[2], (JoinPoint) this.state[3]);
		return null;
	}
}
