/*
 * Runs after a type-1 password is entered. In reset mode it stores the password as question type
 * 1, switches the unlock mode to 1 and closes the screen. Otherwise it clears the entry and
 * prepares the number field for the next input. Mode 1 is the value PasswordFindbackEventListener
 * maps to InitializationPasswordActivity's reset flow.
 */
package com.zendetra.supers.booster.function.applock.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;
import com.zendetra.supers.booster.util.encrypt.MD5;
import com.zendetra.supers.booster.util.log.Loger;

class ForgetResetRunnable implements Runnable {
    final InitializationPasswordActivity activity;

    ForgetResetRunnable(InitializationPasswordActivity passwordActivity) {
        activity = passwordActivity;
    }

    @Override
    public void run() {
        // On reset, the new password is saved as type 1, its MD5 (the check token the secure store
        // keeps too) goes to preferences instead of the plain text, and the screen closes.
        if (activity.isReset) {
            activity.appLockManager.saveQuestion(1, activity.tempPassword);
            AppComponents.getInstance().getSettingsCache().putString("app_lock_screct_paswwd", MD5.encode(activity.tempPassword));
            AppLockSettings.getInstance().setUnlockMode(1);
            Toast.makeText(activity, R.string.forget_reset_pwd_success, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            // Clears the entry view before recoloring, so the next step starts empty.
            activity.userSecureView.resetInput();
            activity.findViewById(R.id.bevel_view)
                    .setBackgroundColor(activity.getResources().getColor(R.color.main_bg_fore_color));
            Loger.i("hgrant", "change color....");
            activity.findViewById(R.id.root_container).setBackgroundResource(R.color.start_set_bg);
            final TextView numberShow = (TextView) activity.findViewById(R.id.locker_number_show);
            // Select-all on focus lets the next typed value replace any text already in the field.
            numberShow.setSelectAllOnFocus(true);
            numberShow.requestFocus();
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The field is focused first because showSoftInput acts on the focused view; flag 0
            // asks for no special behavior.
            imm.showSoftInput(numberShow, 0);
        }
    }
}
