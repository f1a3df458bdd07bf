/*
 * Runnable posted by createFlyAnimation that stops an icon's fly-in and removes it from the
 * overlay; for the last icon it first calls onPause, which starts the dismiss animation.
 */
package com.zendetra.supers.booster.floatwindow.blackhole;

import android.view.View;

class RemoveViewTask implements Runnable {
    final BlackHoleView holder;
    final View view;
    final boolean finishOnRemove;

    RemoveViewTask(BlackHoleView holder, View view, boolean finishOnRemove) {
        this.holder = holder;
        this.view = view;
        this.finishOnRemove = finishOnRemove;
    }

    @Override
    public void run() {
        view.clearAnimation();
        if (finishOnRemove && holder.callback != null) {
            holder.callback.onPause();
        }
        holder.rootLayout.removeView(view);
    }
}
