/*
 * Posted to the main thread by FloatWindowManager.playHideAnimation when the stored animation type
 * flag is set. Clearing "need_hide_animation" keeps the next playHideAnimation call from replaying
 * it.
 */
package com.zendetra.supers.booster.floatwindow;

/*
* A runnable that shows the small window, stores its position and starts its pending animation.
* */
class HideAnimationRunnable implements Runnable {

    final FloatWindowManager manager;
    final boolean animate;

    HideAnimationRunnable(FloatWindowManager manager, boolean animate) {
        this.manager = manager;
        this.animate = animate;
    }

    @Override
    public void run() {
        FloatWindowManager.showSmallWindow(manager.context);

        if (manager.smallWindowParams != null) {
            // An x equal to the screen width would put the window past the right edge, so it is
            // pulled back by its width: 1080 becomes 980 for a window 100 pixels wide.
            if (manager.smallWindowParams.x == DisplayUtil.screenWidth) {
                manager.smallWindowParams.x = DisplayUtil.screenWidth - manager.smallWindowParams.width;
            }
            manager.preferences.putInt("need_hide_animation_x", manager.smallWindowParams.x);
            manager.preferences.putInt("need_hide_animation_y", manager.smallWindowParams.y);
        }
        manager.preferences.putBoolean("need_hide_animation", false);
        // showSmallWindow above has already created the window and its params, which this call
        // reads.
        manager.smallWindow.animateToEdge(true, manager.smallWindowParams.x,
                manager.smallWindowParams.y, animate);
    }
}
