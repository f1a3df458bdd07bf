/*
 * Handles the floating-window row: turning the window on happens at once, while turning it off
 * goes through a confirmation dialog whose buttons are handled by the activity's DialogCallbacks.
 * The dialog offers either closing the window or only hiding it, chosen from the stored hidden
 * state and DisplayUtil.isHideUnavailable(). The dialog and preferences are stored in activity
 * fields so the callbacks can reach them.
 */
package com.zendetra.supers.booster.function.menu.activity;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialogStyle1;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;
import com.zendetra.supers.booster.floatwindow.FloatWindowManager;
import com.zendetra.supers.booster.function.menu.v2.view.MenuModuleItemView;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

class FloatWindowToggleListener implements MenuModuleItemView.OnItemActionListener {
    final MenuSettingV2Activity activity;

    FloatWindowToggleListener(final MenuSettingV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        boolean isFloatOpen = activity.settings.isFloatViewOn();
        if (isFloatOpen) {
            activity.floatWindowController = FloatWindowManager.getInstance(activity.context).getPreferences();
            boolean isHideUsedWidget = activity.floatWindowController.getBoolean("hide_used_key", false);
            boolean isFloatHidden = activity.settings.isStatusBarHidden();
            // The result always equals isFloatHidden: when the two agree either serves, and when
            // they differ the settings value is taken, so the preference read above does not
            // change the outcome.
            isHideUsedWidget = isFloatHidden == isHideUsedWidget ? isHideUsedWidget : isFloatHidden;
            activity.confirmDialog = new ConfirmDialogStyle1(activity);
            activity.confirmDialog.setTitleRes(R.string.app_name);
            MenuSettingV2Activity.DialogCallbacks listener = activity.new DialogCallbacks();
            // If the window is already hidden or hiding is not possible, the dialog offers
            // closing. Otherwise the event is reported and the dialog offers hiding.
            if (isHideUsedWidget || DisplayUtil.isHideUnavailable()) {
                activity.confirmDialog.setMessage1Res(R.string.float_close_float_message);
                activity.confirmDialog.setConfirmRes(R.string.float_dialog_ok);
                activity.confirmDialog.setCancelRes(R.string.float_dialog_cancel);
            } else {
                StatisticsReporter.report("set_unfloat_clock");
                activity.confirmDialog.setMessage1Res(R.string.float_hide_float_message);
                activity.confirmDialog.setConfirmRes(R.string.float_dialog_hide_ok);
                activity.confirmDialog.setCancelRes(R.string.float_dialog_hide_cancel);
            }
            activity.confirmDialog.showAtHeight();
            activity.confirmDialog.setButtonListener(listener);
            return;
        }
        // This is reached only when the window is off, so it sets it on: false becomes true and
        // the row redraws in the on state.
        activity.settings.setFloatViewOn(!activity.settings.isFloatViewOn());
        activity.floatWidgetItem.setSwitch(activity.settings.isFloatViewOn());
    }
}
