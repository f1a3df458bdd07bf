/*
 * When a slide animation ends, reports it to the owning view's slide listener, if one is set.
 */
package com.zendetra.supers.booster.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class SlideDeleteListener extends AnimatorListenerAdapter {
        
        final SlideDeleteView owner;
        
        SlideDeleteListener(SlideDeleteView owner) {
            this.owner = owner;
        }
        
        @Override
        public void onAnimationEnd(Animator animation) {
            // The field is read when the animation ends, so a listener set or cleared
            // mid-animation is the one honoured, and null is skipped.
            if (null != owner.slideListener) {
                owner.slideListener.onSlideOut();
            }
        }
    }
