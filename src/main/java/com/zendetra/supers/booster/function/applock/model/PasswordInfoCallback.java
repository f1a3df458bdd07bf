/*
 * Stores each secret that loadSecurityInfo loads into AppLockManager's cache: type 1 goes to
 * password, and any other type goes to question.
 */
package com.zendetra.supers.booster.function.applock.model;

import com.zendetra.supers.booster.function.applock.callback.LockerCallbackAdapter;

class PasswordInfoCallback extends LockerCallbackAdapter {
    final AppLockManager manager;

    PasswordInfoCallback(AppLockManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPasswordTypeChanged(int pwdType, String data) {
        // Example: a result for type 2 overwrites question and leaves password unchanged.
        if (pwdType == 1) {
            this.manager.password = data;
        } else {
            this.manager.question = data;
        }
    }
}
