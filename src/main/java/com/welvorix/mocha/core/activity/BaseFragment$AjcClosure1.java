/*
 * Keeps the fragment, saved-state Bundle and JoinPoint captured by BaseFragment.onCreate, and when
 * run forwards them to dispatchOnCreate and returns null.
 */
package com.welvorix.mocha.core.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure1 extends AroundClosure {
	public BaseFragment$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		BaseFragment.dispatchOnCreate((BaseFragment) this.state[0], (Bundle) this.state[1], (JoinPoint) this.state[2]);
		return null;
	}
}
