/*
 * Default button for the RAM and SD card test screen: stores 85 under both warning keys in the
 * settings cache, then refresh reloads seek bars and labels from the settings.
 */
package com.zendetra.supers.booster.test;

import android.view.View;

class RamDefaultClickListener implements View.OnClickListener {

    final TestRamSDCardActivity activity;

    RamDefaultClickListener(TestRamSDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.settings.putInt("key_ram_waring_value", 85);
        activity.settings.putInt("key_sdcard_waring_value", 85);
        activity.refresh();
    }
}
