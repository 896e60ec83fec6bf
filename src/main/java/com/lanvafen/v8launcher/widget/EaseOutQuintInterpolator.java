/*
 * Ease-out quintic curve, the same formula as the alternate interpolator.
 */
package com.lanvafen.v8launcher.widget;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        // easeOutQuint
        float ts = (t -= 1) * t * t * t;
        return 1 + t * ts;
    }
}
