package com.zendetra.supers.booster.function.boost.fragment;

import android.graphics.Color;

import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.appmanager.AppManagerUtils;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.ignorelist.IgnoreConfirmDialog;
import com.zendetra.supers.booster.function.boost.ignorelist.IgnoreListStore;

/**
 * Dialog actions for one running app row: info opens the app details, OK moves the app into or out
 * of the ignore list.
 */
class IgnoreDialogListener implements IgnoreConfirmDialog.IgnoreDialogListener {
    final BoostRunningFragment.RunningItemHolder holder;

    IgnoreDialogListener(BoostRunningFragment.RunningItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onInfoClicked() {
        AppManagerUtils.openAppDetails(holder.getContentView().getContext(), holder.app.packageName);
    }

    @Override
    public void onActionChosen(boolean add) {
        // Cancel changes nothing.
        if (!add) {
            return;
        }
        // OK always reports true, so the stored state decides whether it adds or removes.
        RunningAppModel app = holder.app;
        IgnoreListStore store = AppComponents.getInstance().getIgnoreListStore();
        if (store.isIgnored(app.packageName)) {
            store.removeIgnored(app.packageName);
            app.ignore = false;
        } else {
            store.addIgnored(app.packageName);
            app.ignore = true;
        }
        // An ignored app is never boosted: its row is unchecked and greyed like the other apps
        // that are not safe to boost. setChecked also refreshes the selection and the total.
        holder.foreground.setBackgroundColor(BoostManager.getInstance().isSafeToBoost(app)
                ? Color.TRANSPARENT : 0x80FFFFFF);
        holder.checkBox.setChecked(!app.ignore);
    }
}
