/*
 * Moves a view to each PointF the animator produces. When the activity reports legacy animation,
 * the point is written as the left and top margins of RelativeLayout params; otherwise setX and
 * setY place the view directly.
 */
package com.zendetra.supers.booster.function.shuffle;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;

class ShufflePositionListener implements ValueAnimator.AnimatorUpdateListener {
        final ShuffleLoadingActivity activity;
        final View view;

        ShufflePositionListener(ShuffleLoadingActivity activity, View mView) {
            this.activity = activity;
            this.view = mView;
        }
        @SuppressLint("NewApi")
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF point = (PointF) animation
                    .getAnimatedValue();
            if (activity.useLegacyAnimation()) {

                // The view's parent must be a RelativeLayout or this cast throws; if the view has
                // no params yet, wrap-content defaults are created.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                        .getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
                // Coordinates are cut down to whole pixels, so 12.9 becomes 12.
                layoutParams.leftMargin = (int) point.x;
                layoutParams.topMargin = (int) point.y;
                // Setting the params again is what requests a new layout with the changed margins.
                view.setLayoutParams(layoutParams);

            } else {
                view.setX(point.x);
                view.setY(point.y);
            }
        }
    }
