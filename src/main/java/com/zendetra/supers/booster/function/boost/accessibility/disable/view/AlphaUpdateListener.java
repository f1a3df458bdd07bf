/*
 * Fades waitToStopView by taking the animator's current Integer value and dividing it by 255 to
 * get an alpha fraction, so 255 gives opaque and 0 gives transparent.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable.view;

import android.annotation.SuppressLint;

import com.nineoldandroids.animation.ValueAnimator;
import com.zendetra.supers.booster.util.device.Machine;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    
    final AppsDisableProcessAnimPage act;

    AlphaUpdateListener(AppsDisableProcessAnimPage act) {
        this.act = act;
    }

    @SuppressLint("NewApi")
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int v = (Integer) animation.getAnimatedValue();
		if (Machine.HAS_SDK_HONEYCOMB) {
			// setAlpha only exists from Honeycomb on, so older devices skip the fade. For example,
			// a value of 128 gives about 0.50.
			act.waitToStopView.setAlpha(v / 255.0f);
		}
	}
}
