/*
 * Paints each animated ARGB colour onto the list cover's background.
 */
package com.zendetra.supers.booster.view.list;

import com.nineoldandroids.animation.ValueAnimator;

class CoverColorListener implements ValueAnimator.AnimatorUpdateListener {
        
        final ListCoverView view;
        
        CoverColorListener(ListCoverView view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animator must produce Integer values. ListCoverView pairs it with ArgbEvaluator
            // so that the values are blended colours.
            int v = (Integer) animation.getAnimatedValue();
            view.setBackgroundColor(v);
        }
    }
