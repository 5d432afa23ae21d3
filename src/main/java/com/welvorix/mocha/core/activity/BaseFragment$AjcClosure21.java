/*
 * Keeps the fragment, LayoutInflater, container ViewGroup, saved-state Bundle and JoinPoint from
 * BaseFragment.onCreateView; run returns the View from dispatchOnCreateView as its Object result.
 */
package com.welvorix.mocha.core.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure21 extends AroundClosure {
	public BaseFragment$AjcClosure21(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		return BaseFragment.dispatchOnCreateView((BaseFragment) this.state[0], (LayoutInflater) this.state[1], (ViewGroup) this.state[2],
				(Bundle) this.state[3], (JoinPoint) this.state[4]);
	}
}
