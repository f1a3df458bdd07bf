/*
 * Animates the junk size shown in a BoostPopupManager popup. Each run reposts itself 50 ms later,
 * raises cleanedBytes toward the current junk size and writes the formatted value and unit to two
 * popup text views. The text is grey below 300 MB and red from 300 MB on. The chain ends only when
 * the manager is finished and the count has caught up.
 */
package com.zendetra.supers.booster.function;

import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.clean.event.JunkSizeCalculator;

class RamCountdownRunnable implements Runnable {
    final BoostPopupManager owner;
    TextView unitText;
    TextView valueText;

    RamCountdownRunnable(BoostPopupManager owner) {
        this.owner = owner;
        // The popup must be attached when this runnable is built, since its text views are
        // captured here.
        this.valueText = owner.popupWindow.getTipsText2();
        this.unitText = owner.popupWindow.getTipsText3();
    }

    @Override
    public void run() {
        long junkSize = JunkSizeCalculator.getCurrentJunkSize();

        if (owner.finished && owner.cleanedBytes >= junkSize) {
            BoostPopupManager.handler.removeCallbacks(owner.updateTask);
        } else {
            // Reposting before the update keeps the count running while the junk size grows.
            owner.handler.postDelayed(this, 50L);
            // count up by 1 MB per frame until the junk size is reached
            if (owner.cleanedBytes < junkSize) {
                if (junkSize - owner.cleanedBytes < 0x100000L) {
                    // Example: a junk size of 2.5 MB counts 1 MB, then 2 MB, then snaps to 2.5 MB,
                    // which is shown as 2 MB.
                    owner.cleanedBytes = junkSize;
                } else {
                    owner.cleanedBytes += 0x100000L;
                }

                if (owner.toMegabytes(owner.cleanedBytes) < 300) {
                    valueText.setTextColor(this.owner.context.getResources().getColor(R.color.main_screen_bottom_back_grey_color));
                    unitText.setTextColor(this.owner.context.getResources().getColor(R.color.main_screen_bottom_back_grey_color));
                } else if (owner.toMegabytes(owner.cleanedBytes) >= 300) {
                    valueText.setTextColor(this.owner.context.getResources().getColor(R.color.main_screen_bottom_back_red_color));
                    unitText.setTextColor(this.owner.context.getResources().getColor(R.color.main_screen_bottom_back_red_color));
                }

                valueText.setText(owner.formatSize(owner.cleanedBytes)[0]);
                unitText.setText(owner.formatSize(owner.cleanedBytes)[1]);
            }

            if (owner.cleanedBytes > 0L) {
                owner.popupWindow.setNewFlagVisibility(0);
                owner.popupWindow.setNewFlagText(owner.formatSize(owner.cleanedBytes)[0] + owner.formatSize(owner.cleanedBytes)[1]);
            }

        }
    }
}
