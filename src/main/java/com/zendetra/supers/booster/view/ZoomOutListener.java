/*
 * Forwards each frame of a framework ValueAnimator to the zoom layout as a zoom-out step.
 */
package com.zendetra.supers.booster.view;

import android.animation.ValueAnimator;

class ZoomOutListener implements ValueAnimator.AnimatorUpdateListener{
        
        final ZoomAdFrameLayout layout;
        
        ZoomOutListener(ZoomAdFrameLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Both the animated Float value and the interpolated fraction go to applyZoom. Only
            // the false flag differs from ZoomInListener.
            Float v = (Float) animation.getAnimatedValue();
            float pc = animation.getAnimatedFraction();
            layout.applyZoom(pc, v, false);
        }
        
    }
