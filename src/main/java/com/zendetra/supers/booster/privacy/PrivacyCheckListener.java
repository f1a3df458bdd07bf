/*
 * Forwards each change of the experience-plan check box to reportClick, which logs start_cli with
 * entrance 1 for checked and 2 for unchecked.
 */
package com.zendetra.supers.booster.privacy;

import android.widget.CompoundButton;

class PrivacyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PrivacyConfirmActivity activity;

    PrivacyCheckListener(PrivacyConfirmActivity privacyConfirmActivity) {
        this.activity = privacyConfirmActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.reportClick(isChecked);
    }
}
