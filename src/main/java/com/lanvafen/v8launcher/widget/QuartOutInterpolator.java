/*
 * Ease-out curve computing (t - 1)^5 + 1: 0 maps to 0, 0.5 to 0.96875 and 1 to 1.
 */
package com.lanvafen.v8launcher.widget;

import android.view.animation.Interpolator;

final class QuartOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        return (--t * t * t * t * t + 1);
    }
}
