/*
 * Ease-out quintic curve computing 1 + (t-1)^5, so t=0 gives 0, t=0.5 gives 0.96875 and t=1 gives
 * 1.
 */
package com.lanvafen.v8launcher.widget;

import android.view.animation.Interpolator;

final class EaseOutQuintAltInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        // easeOutQuint
        float temp = t -1;
        return 1 + ((temp * temp * temp * temp)*temp);
    }

}
