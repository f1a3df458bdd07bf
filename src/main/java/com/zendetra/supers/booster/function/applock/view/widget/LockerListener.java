/*
 * Empty interface for locker views, with an adapter whose four methods do nothing, so an
 * implementation overrides only the events it needs.
 */
package com.zendetra.supers.booster.function.applock.view.widget;

import com.zendetra.supers.booster.function.applock.callback.LockStateListener;

public interface LockerListener {

    class LockerListenerAdapter implements LockerListener {


        public void onChangeListenerSet(LockStateListener listener) {

        }

        public void onPanelShown() {

        }

        public void onPasswordEntered(String password) {

        }

        public void onInputModeChanged(boolean numberMode) {

        }
    }
}
