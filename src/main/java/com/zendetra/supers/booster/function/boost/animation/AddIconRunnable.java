/*
 * Deferred body of BoostingProcessLayer.addIcon. It takes a pooled IconSpinAnim, gives it the
 * drawable, starts it, and registers it both as a drawn child and in icons.
 */
package com.zendetra.supers.booster.function.boost.animation;

import android.graphics.drawable.Drawable;

class AddIconRunnable implements Runnable {
    final BoostingProcessLayer scene;
    final Drawable drawable;

    AddIconRunnable(BoostingProcessLayer scene, Drawable drawable) {
        this.scene = scene;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        final IconSpinAnim icon = scene.iconPool.acquire();
        icon.setIcon(drawable);
        // sceneWidth and sceneHeight stay 0 until the layer's first onResize.
        icon.start(scene.random, scene.sceneWidth, scene.sceneHeight);
        scene.add(icon);
        scene.icons.add(icon);
    }
}
