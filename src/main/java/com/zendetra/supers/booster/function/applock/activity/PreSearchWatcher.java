/*
 * Passes the full search text to the pre-lock screen's filter on every change, so an empty field
 * sends "" to filterItems. The before and after callbacks do nothing.
 */
package com.zendetra.supers.booster.function.applock.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PreSearchWatcher implements TextWatcher {
    final AppLockPreActivity activity;

    PreSearchWatcher(AppLockPreActivity lockPreActivity) {
        activity = lockPreActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        activity.filterItems(text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
