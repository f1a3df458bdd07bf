package com.zendetra.supers.booster.shortcut;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.b.a.ad;
import com.zendetra.supers.booster.R;

class CenterScaleListener implements ad.b_2 {
    final ShortcutBoostAnim owner;

    CenterScaleListener(ShortcutBoostAnim owner) {
        this.owner = owner;
    }

    @Override
    public void a(ad animation) {
        owner.scaleX = (float) animation.b("scaleX");
        owner.scaleY = (float) animation.b("scaleY");

        // Each update decodes a fresh centerBitmap for the owner. If any exception occurs, the
        // previous bitmap stays.
        try {
            Matrix matrix = new Matrix();
            Bitmap b = BitmapFactory.decodeResource(owner.host.getResources(), R.drawable.widget_center_circle);
            owner.centerBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
        } catch (Exception e) {
        }
    }
}
