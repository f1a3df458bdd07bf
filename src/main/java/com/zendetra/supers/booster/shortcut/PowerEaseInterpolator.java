/*
 * Eases animation progress along a curve that is steep at both ends and, for the default power 1,
 * flat at the midpoint; larger powers make the curve sharper.
 */
package com.zendetra.supers.booster.shortcut;

import android.view.animation.Interpolator;

public class PowerEaseInterpolator implements Interpolator {

    private float power = 1;

    public PowerEaseInterpolator() {
    }

    public PowerEaseInterpolator(float p) {
        power = p;
    }

    @Override
    public float getInterpolation(float x) {
        // With x 0.25 and power 1: 1 - 2*0.25 = 0.5, 0.5^2 = 0.25, (1 - 0.25)/2 = 0.375; x 0 gives
        // 0, x 0.5 gives 0.5 and x 1 gives 1.
        return (x < 0.5) ? (float) (1.0 - Math.pow(1 - 2 * x, power * 2)) / 2 : (float) Math.pow(2 * (x - 0.5),
                power * 2) / 2 + 0.5f;
    }
}
