/*
 * Animator listener that passes its view to the activity's removeLater once the animation stops.
 * The end and cancel callbacks both make that call, so removeLater gets the view whether the
 * animation finishes or is cancelled. The start and repeat callbacks do nothing.
 */
package com.zendetra.supers.booster.function.shuffle;

import android.view.View;

class ShuffleLoadingViewListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
        final ShuffleLoadingActivity activity;
        final View view;

        ShuffleLoadingViewListener(ShuffleLoadingActivity activity, View view) {
            this.activity = activity;
            this.view = view;
        }

        @Override
        public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        }

        @Override
        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
        }

        @Override
        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
            activity.removeLater(view);
        }

        @Override
        public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
            activity.removeLater(view);
        }
    }
