/*
 * Stores the brief-exit-time choice for the tapped row of BriefExitTimeDialog and then dismisses
 * the dialog.
 */
package com.zendetra.supers.booster.function.applock.view;

import android.view.View;
import android.widget.AdapterView;

import com.zendetra.supers.booster.function.applock.model.AppLockSettings;

class BriefExitTimeClickListener implements AdapterView.OnItemClickListener {

    final BriefExitTimeDialog dialog;

    BriefExitTimeClickListener(BriefExitTimeDialog briefExitTimeDialog) {
        dialog = briefExitTimeDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows 0 to 6 store position + 1, so tapping "1min" at position 2 stores code 3, and the
        // cancel row 7 stores 0. The row order must match the dialog's options list. Any other
        // position stores nothing, but the dialog is still dismissed.
        switch (position) {
            case 0:
                //15s
                AppLockSettings.getInstance().setBriefExitTime(1);
                break;
            case 1:
                //30s
                AppLockSettings.getInstance().setBriefExitTime(2);
                break;
            case 2:
                //1min
                AppLockSettings.getInstance().setBriefExitTime(3);
                break;
            case 3:
                //3min
                AppLockSettings.getInstance().setBriefExitTime(4);
                break;
            case 4:
                //5min
                AppLockSettings.getInstance().setBriefExitTime(5);
                break;
            case 5:
                //10min
                AppLockSettings.getInstance().setBriefExitTime(6);
                break;
            case 6:
                //30min
                AppLockSettings.getInstance().setBriefExitTime(7);
                break;
            case 7:
                //cancel
                AppLockSettings.getInstance().setBriefExitTime(0);
                break;
        }
        // The dialog is dismissed after every tap, cancel included.
        dialog.dismiss();
    }
}
