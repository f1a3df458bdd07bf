/*
 * Drives the count-up animation on ContentPage's two usage numbers: message 1 animates RAM and
 * message 2 animates storage. Each message shows the current count zero-padded, advances it, and
 * reschedules itself after 40 ms until the count passes the target percentage set by updateStats.
 * All counters and targets are package-private ContentPage fields, and rescheduling goes through
 * the page's countHandler, which is this same instance.
 */
package com.zendetra.supers.booster.home.view;

import android.os.Handler;
import android.os.Message;

class CountAnimHandler extends Handler {

    final ContentPage owner;

    CountAnimHandler(ContentPage owner) {
        this.owner = owner;
    }

    // Counts the displayed percentage up to its target one step every 40 ms.
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                owner.ramNumView.setText((owner.ramCountdown < 10 ? ("0" + owner.ramCountdown) : String.valueOf(owner.ramCountdown)));
                owner.ramCountdown++;
                // Target 45 gives 46 frames, "00" through "45", about 1.8 s; target 0 shows "00"
                // once.
                if (owner.ramCountdown <= owner.ramTargetPercent) {
                    owner.countHandler.sendEmptyMessageDelayed(1, 40);
                } else {
                    // Clearing pending messages and resetting the count to 0 makes the next
                    // animation start again from 00.
                    owner.countHandler.removeMessages(1);
                    owner.ramCountdown = 0;
                }
                break;
            }
            case 2: {
                owner.storageNumView.setText((owner.storageCountdown < 10 ? ("0" + owner.storageCountdown) : String.valueOf(owner.storageCountdown)));
                owner.storageCountdown++;
                if (owner.storageCountdown <= owner.storageTargetPercent) {
                    owner.countHandler.sendEmptyMessageDelayed(2, 40);
                } else {
                    owner.countHandler.removeMessages(2);
                    owner.storageCountdown = 0;
                }
                break;
            }
        }
    }
}
