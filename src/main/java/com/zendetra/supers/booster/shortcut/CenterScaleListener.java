/*
 * On each frame of the center pulse animator, stores the scaleX and scaleY values on the owning
 * animation and decodes the center circle resource again into owner.centerBitmap.
 */
package com.zendetra.supers.booster.shortcut;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.nineoldandroids.animation.ValueAnimator;
import com.zendetra.supers.booster.R;

class CenterScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final ShortcutBoostAnim owner;

    CenterScaleListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.scaleX = (float) animation.getAnimatedValue("scaleX");
        owner.scaleY = (float) animation.getAnimatedValue("scaleY");

        // Any exception while decoding or copying the bitmap is swallowed, and the previous
        // centerBitmap stays in place for drawing.
        try {
            Matrix matrix = new Matrix();
            Bitmap b = BitmapFactory.decodeResource(owner.host.getResources(), R.drawable.widget_center_circle);
            owner.centerBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
        } catch (Exception e) {
        }
    }
}
