/*
 * Keeps state from BaseFragment.onCreateAnimation as {fragment, boxed transit, boxed enter, boxed
 * nextAnim, JoinPoint}; run unboxes the three primitives and returns the Animation from
 * dispatchOnCreateAnimation.
 */
package com.welvorix.mocha.core.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BaseFragment$AjcClosure15 extends AroundClosure {
	public BaseFragment$AjcClosure15(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		return BaseFragment.dispatchOnCreateAnimation((BaseFragment) this.state[0], Conversions.intValue(this.state[1]), Conversions.booleanValue(this.state[2]),
				Conversions.intValue(this.state[3]), (JoinPoint) this.state[4]);
	}
}
