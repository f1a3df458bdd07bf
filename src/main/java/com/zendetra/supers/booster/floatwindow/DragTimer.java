/*
 * Countdown that NightView starts on the first scroll of a drag. With its 300 ms total and 20 ms
 * ticks, canDrop is set roughly 100 ms in, once 200 ms or less remain, and timerFinished is set at
 * the end.
 */
package com.zendetra.supers.booster.floatwindow;

import android.os.CountDownTimer;

class DragTimer extends CountDownTimer {
    final NightView view;

    DragTimer(NightView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (millisUntilFinished <= 200L) {
            this.view.canDrop = true;
        }

    }

    @Override
    public void onFinish() {
        this.view.timerFinished = true;
    }
}
