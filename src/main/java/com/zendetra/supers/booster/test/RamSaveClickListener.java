/*
 * OK button: writes both seek bar positions under the two warning keys, refreshes the views from
 * the settings, shows a "success" toast and finishes the activity.
 */
package com.zendetra.supers.booster.test;

import android.view.View;
import android.widget.Toast;

class RamSaveClickListener implements View.OnClickListener {

    final TestRamSDCardActivity activity;

    RamSaveClickListener(TestRamSDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.settings.putInt("key_ram_waring_value", activity.ramSeekBar.getProgress());
        activity.settings.putInt("key_sdcard_waring_value", activity.sdcardSeekBar.getProgress());
        activity.refresh();
        Toast.makeText(activity.getApplicationContext(), "success", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
