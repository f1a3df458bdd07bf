/*
 * The type-2 counterpart of ForgetResetRunnable. A reset saves the password as question type 2 and
 * sets unlock mode 2, which PasswordFindbackEventListener routes to SetPasswordActivity; no MD5
 * copy goes to the settings cache here. Outside reset it clears the entry and refocuses the number
 * field with the keyboard shown.
 */
package com.zendetra.supers.booster.function.applock.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;
import com.zendetra.supers.booster.util.log.Loger;

class ForgetResetStepTwoRunnable implements Runnable {
    final InitializationPasswordActivity activity;

    ForgetResetStepTwoRunnable(InitializationPasswordActivity passwordActivity) {
        activity = passwordActivity;
    }

    @Override
    public void run() {
        if (activity.isReset) {
            activity.appLockManager.saveQuestion(2, activity.tempPassword);
            // The mode matches the saved type, so a later find-back opens the matching setup
            // screen.
            AppLockSettings.getInstance().setUnlockMode(2);
            Toast.makeText(activity, R.string.forget_reset_pwd_success, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            activity.userSecureView.resetInput();
            activity.findViewById(R.id.bevel_view)
                    .setBackgroundColor(activity.getResources().getColor(R.color.main_bg_fore_color));
            Loger.i("hgrant", "change color...222.");
            activity.findViewById(R.id.root_container).setBackgroundResource(R.color.start_set_bg);
            final TextView numberShow = (TextView) activity.findViewById(R.id.locker_number_show);
            numberShow.setSelectAllOnFocus(true);
            // Focus comes before showSoftInput, which acts on the focused view.
            numberShow.requestFocus();
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(numberShow, 0);
        }
    }
}
