/*
 * On a package-selected callback, posts a SetTextRunnable so the find-back screen's email text
 * field shows the received value; the text is only set from the main thread.
 */
package com.zendetra.supers.booster.function.applock.activity;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.applock.callback.LockerCallbackAdapter;

class PasswordFindbackCallback extends LockerCallbackAdapter {
    final PasswordFindbackActivity activity;

    PasswordFindbackCallback(PasswordFindbackActivity findbackActivity) {
        activity = findbackActivity;
    }

    @Override
    public void onPackageSelected(final String packageName) {
        BCleanerApplication.postToMainThread(new SetTextRunnable(this, packageName));
    }
}
