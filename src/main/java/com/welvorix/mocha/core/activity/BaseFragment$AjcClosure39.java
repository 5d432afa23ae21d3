/*
 * Keeps the fragment, closed Menu and JoinPoint from BaseFragment.onOptionsMenuClosed; run casts
 * them back, calls dispatchOnOptionsMenuClosed and returns null.
 */
package com.welvorix.mocha.core.activity;

import android.view.Menu;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure39 extends AroundClosure {
	public BaseFragment$AjcClosure39(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseFragment.dispatchOnOptionsMenuClosed((BaseFragment) this.state[0], (Menu) this.state[1], (JoinPoint) this.state[2]);
		return null;
	}
}
