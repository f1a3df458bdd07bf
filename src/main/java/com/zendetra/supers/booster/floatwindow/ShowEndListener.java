/*
 * When the show animation ends, shows the small window and stores the hidden flag under hide_key
 * and as status-bar hidden. It then calls toggleNightView with false.
 */
package com.zendetra.supers.booster.floatwindow;

import android.os.Message;

import com.zendetra.supers.booster.core.AppComponents;

class ShowEndListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final FloatWindowSmallView view;
    final boolean hidden;
    final int screenWidth;
    final int blackHoleSize;

    ShowEndListener(FloatWindowSmallView view, boolean hidden, int screenWidth, int blackHoleSize) {
        super();
        this.view = view;
        this.hidden = hidden;
        this.screenWidth = screenWidth;
        this.blackHoleSize = blackHoleSize;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        FloatWindowManager.showSmallWindow(this.view.context);
        FloatWindowManager.getInstance(this.view.context).getPreferences().putBoolean("hide_key", this.hidden);
        AppComponents.getInstance().getAppPreferences().setStatusBarHidden(this.hidden);
        FloatWindowManager.toggleNightView(this.view.context, false);
        // A window in the left third that is not already at x 0 is sent to x 0 and y blackHoleSize
        // through a what-1 handler message. For example, with screenWidth 1080, x 200 moves but x
        // 400 does not.
        if (this.view.layoutParams.x < this.screenWidth / 3 && this.view.layoutParams.x != 0) {
            Message message = this.view.moveHandler.obtainMessage();
            message.what = 1;
            message.arg1 = 0;
            message.arg2 = this.blackHoleSize;
            this.view.moveHandler.sendMessage(message);
        }

    }
}
