/*
 * Eases animation progress as (t-1)^5+1, fast at first and flattening as t nears 1.
 */
package com.lanvafen.v8launcher.widget;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator2 implements Interpolator {
	
	EaseOutQuintInterpolator2 () {
		
	}
	
	@Override
	public float getInterpolation(float t) {
		t -= 1.0f;
		return t * t * t * t * t + 1;
	}
}
