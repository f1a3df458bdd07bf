package com.zendetra.supers.booster.function.boost.enablesuper;

import com.b.a.ad;

class DialogSizeUpdater implements ad.b_2 {

    final EnableSuperDialogView dialog;

    DialogSizeUpdater(EnableSuperDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(ad animation) {
        // Scales the recorded full height by the animated fraction, truncated to int, while the
        // width stays fixed: 0.5 × 800 = 400.
        int newHeight = (int) (((Float) animation.l()).floatValue() * dialog.height);
        dialog.applyDimension(dialog.width, newHeight);
        dialog.requestLayout();
    }

}
