/*
 * Deferred counterpart of AddIconRunnable: it detaches the icon from the layer's children and from
 * icons, then returns it to iconPool for a later acquire.
 */
package com.zendetra.supers.booster.function.boost.animation;

class RemoveIconRunnable implements Runnable {
    final BoostingProcessLayer scene;
    final IconSpinAnim icon;

    RemoveIconRunnable(BoostingProcessLayer scene, IconSpinAnim icon) {
        this.scene = scene;
        this.icon = icon;
    }

    @Override
    public void run() {
        scene.remove(icon);
        scene.icons.remove(icon);
        scene.iconPool.release(icon);
    }
}
