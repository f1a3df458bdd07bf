/*
 * Forwards every checked-state change of a compound button to the dialog's updateMode, so toggling
 * the checkbox re-picks the scene and texts.
 */
package com.zendetra.supers.booster.function.boost.enablesuper;

import android.widget.CompoundButton;

class DialogCheckListener implements CompoundButton.OnCheckedChangeListener {

    final EnableSuperDialogView dialog;

    DialogCheckListener(EnableSuperDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.updateMode(isChecked);
    }
}
