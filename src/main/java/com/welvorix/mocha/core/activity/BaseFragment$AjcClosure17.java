/*
 * Keeps the fragment, ContextMenu, View, ContextMenuInfo and JoinPoint from
 * BaseFragment.onCreateContextMenu; run casts each back by index, calls
 * dispatchOnCreateContextMenu and returns null, since the callback is void.
 */
package com.welvorix.mocha.core.activity;

import android.view.ContextMenu;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure17 extends AroundClosure {
	public BaseFragment$AjcClosure17(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseFragment.dispatchOnCreateContextMenu((BaseFragment) this.state[0], (ContextMenu) this.state[1], (View) this.state[2],
				(ContextMenu.ContextMenuInfo) this.state[3], (JoinPoint) this.state[4]);
		return null;
	}
}
