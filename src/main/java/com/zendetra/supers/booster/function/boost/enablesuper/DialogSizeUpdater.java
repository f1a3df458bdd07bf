/*
 * Scales the dialog's first-captured height by each animated value, forces that as the measured
 * size with the width unchanged, and asks for a new layout.
 */
package com.zendetra.supers.booster.function.boost.enablesuper;

import com.nineoldandroids.animation.ValueAnimator;

class DialogSizeUpdater implements ValueAnimator.AnimatorUpdateListener {

    final EnableSuperDialogView dialog;

    DialogSizeUpdater(EnableSuperDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The product is truncated to int; a value of 0.75 with height 400 gives 300.
        int newHeight = (int) (((Float) animation.getAnimatedValue()).floatValue() * dialog.height);
        dialog.applyDimension(dialog.width, newHeight);
        dialog.requestLayout();
    }

}
