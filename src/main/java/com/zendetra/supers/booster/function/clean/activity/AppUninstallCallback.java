/*
 * Listener for the ignore-confirm dialog of a running app: the info button opens the app's details
 * page through AppManagerUtils with the fragment's activity, and the chosen action is not acted on
 * here.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.function.appmanager.AppManagerUtils;
import com.zendetra.supers.booster.function.boost.ignorelist.IgnoreConfirmDialog;

class AppUninstallCallback implements IgnoreConfirmDialog.IgnoreDialogListener {
    final CleanMainAdapter owner;
    final RunningAppModel item;

    AppUninstallCallback(CleanMainAdapter owner, RunningAppModel item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onInfoClicked() {
        AppManagerUtils.openAppDetails(this.owner.fragment.getActivity(), this.item.packageName);
    }

    @Override
    public void onActionChosen(boolean confirmed) {
    }
}
