/*
 * Keeps the fragment, MenuItem and JoinPoint from BaseFragment.onOptionsItemSelected; run boxes
 * the boolean from dispatchOnOptionsItemSelected, and the override unboxes the aspect's result
 * again.
 */
package com.welvorix.mocha.core.activity;

import android.view.MenuItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BaseFragment$AjcClosure37 extends AroundClosure {
	public BaseFragment$AjcClosure37(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		return Conversions.booleanObject(BaseFragment.dispatchOnOptionsItemSelected((BaseFragment) this.state[0], (MenuItem) this.state[1], (JoinPoint) this.state[2]));
	}
}
