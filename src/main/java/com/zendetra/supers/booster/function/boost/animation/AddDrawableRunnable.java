/*
 * Deferred body of BoostScene.addIcon. It passes the drawable to the scene's motionLayer, which is
 * read only when this runs, so onStart must have created it first.
 */
package com.zendetra.supers.booster.function.boost.animation;

import android.graphics.drawable.Drawable;

class AddDrawableRunnable implements Runnable {
    final BoostScene scene;
    final Drawable drawable;

    AddDrawableRunnable(BoostScene scene, Drawable drawable) {
        this.scene = scene;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        scene.motionLayer.setDrawable(drawable);
    }
}
