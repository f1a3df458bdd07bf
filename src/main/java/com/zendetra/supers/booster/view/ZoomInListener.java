/*
 * Forwards each frame of a framework ValueAnimator to the zoom layout as a zoom-in step.
 */
package com.zendetra.supers.booster.view;

import android.animation.ValueAnimator;

class ZoomInListener implements ValueAnimator.AnimatorUpdateListener{
        
        final ZoomAdFrameLayout layout;
        
        ZoomInListener(ZoomAdFrameLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The cast requires a Float-valued animator. The fraction is the interpolated progress
            // of the animation.
            Float v = (Float) animation.getAnimatedValue();
            float pc = animation.getAnimatedFraction();
            // The true flag is the only difference from ZoomOutListener, which passes false.
            layout.applyZoom(pc, v, true);
        }
    }
