/*
 * Maps a tapped row of BriefExitTimeDialog to an intruder wrong-entry count, saves it and closes
 * the dialog.
 */
package com.zendetra.supers.booster.function.applock.intruder;

import android.view.View;
import android.widget.AdapterView;

import com.zendetra.supers.booster.function.applock.model.AppLockSettings;

class BriefExitTimeItemClickListener implements AdapterView.OnItemClickListener {
    final BriefExitTimeDialog dialog;

    BriefExitTimeItemClickListener(BriefExitTimeDialog dialog) {
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 and any unexpected position both give 2. Example: position 1 ("3 times")
        // stores 3.
        int level = 2;
        // Positions follow the order in which the dialog adds its labels.
        switch (position) {
            case 1:
                level = 3;
                break;
            case 2:
                level = 4;
                break;
            case 3:
                level = 5;
                break;
        }
        // Saving posts AppLockEnabledEvent before the dialog is dismissed.
        AppLockSettings.getInstance().setIntruderWrongTimes(level);
        this.dialog.dismiss();
    }
}
