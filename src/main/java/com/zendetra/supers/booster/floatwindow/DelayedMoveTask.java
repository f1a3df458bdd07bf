/*
 * Runnable that first has FloatWindowManager show the small window and then calls the manager's
 * smallWindow.animateToEdge with the stored values. The constructor's x is stored in targetY and
 * its y in toY, and they are passed on in that order.
 */
package com.zendetra.supers.booster.floatwindow;

class DelayedMoveTask implements Runnable {
    final boolean animate;
    final int targetY;
    final int toY;
    final FloatWindowManager manager;

    DelayedMoveTask(FloatWindowManager manager, int x, int y, boolean animated) {
        this.manager = manager;
        targetY = x;
        toY = y;
        animate = animated;
    }

    @Override
    public void run() {
        FloatWindowManager.showSmallWindow(this.manager.context);
        this.manager.smallWindow.animateToEdge(false, this.targetY, this.toY, this.animate);
    }
}
