/*
 * Shrinks a removed row's height frame by frame. When no files are listed it does nothing at all.
 * On the final value of 0, it puts back the original height and full opacity so the recycled row
 * view looks normal when reused. It then removes the files from the presenter and refreshes the
 * adapter.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.view.View;

import java.util.List;

class HeightUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final CleanMainFragment fragment;
    final List items;
    final View view;
    final int originalHeight;

    HeightUpdateListener(CleanMainFragment cleanFragment, List items, View view, int originalHeight) {
        this.fragment = cleanFragment;
        this.items = items;
        this.view = view;
        this.originalHeight = originalHeight;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator valueAnimator) {
        if(this.items.size() != 0) {
            Integer height = (Integer)valueAnimator.getAnimatedValue();
            // Reaching 0 is treated as the end of the shrink. For example, 120, 60, 0 sets the
            // height twice and then restores it to 120.
            if(height.intValue() == 0) {
                this.view.getLayoutParams().height = this.originalHeight;
                this.view.requestLayout();
                com.view.compat.ViewPropertyCompat.setAlpha(this.view, 1.0F);
                this.fragment.presenter.removeFile(this.items);
                this.fragment.listAdapter.notifyDataSetChanged();
            } else {
                this.view.getLayoutParams().height = height.intValue();
                this.view.requestLayout();
            }

        }
    }
}
