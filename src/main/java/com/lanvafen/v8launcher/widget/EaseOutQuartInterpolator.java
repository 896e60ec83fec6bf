/*
 * Decelerating interpolator using the same formula as EaseOutQuartCurve, so 0 maps to 0 and 1 maps
 * to 1.
 */
package com.lanvafen.v8launcher.widget;

import android.view.animation.Interpolator;

final class EaseOutQuartInterpolator implements Interpolator
{
	// Ease-out curve: (t - 1)^5 + 1
	public float getInterpolation(float t) {
		t -= 1.0f;
		return t * (t * t * t * t) + 1.0f;
	}
}
