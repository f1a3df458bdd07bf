/*
 * Guides the user through creating or resetting the app-lock password and the recovery email. The
 * intent extra "data" picks the flow: "reset" and "reset_email" both pass 4 to setStepVisible;
 * "reset" can be forced into number mode, and "reset_email" goes to step 3 with the email input
 * showing. Anything else is first-time setup. The LockerInitUserSecure view calls back for each
 * input: onPasswordEntered handles number mode and checkPassword handles graphic mode, both
 * holding the first entry in tempPassword until it is confirmed. onEmailCommit then stores the
 * password and email. The static starters launch each flow from the application context.
 */
package com.zendetra.supers.booster.function.applock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.bevel.BevelView;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.applock.callback.LockStateListener;
import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;
import com.zendetra.supers.booster.function.applock.view.widget.LockerInitUserSecure;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;
import com.zendetra.supers.booster.util.encrypt.MD5;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.regex.Pattern;

public class InitializationPasswordActivity extends AppLockerBaseActivity
        implements LockStateListener, LockerInitUserSecure.OnEmailCommitListener {

    /**
     * First entry of the new password; the confirm step compares against it and onEmailCommit
     * saves it.
     */
    String tempPassword;
    boolean isReset;
    /**
     * Set only by the "reset_email" flow, where commit saves just the email and back uses the
     * default behaviour.
     */
    private boolean isEmailReset;
    /**
     * true for 4-character number entry and false for graphic; taken from the stored mode and
     * possibly overridden by the isNumber extra.
     */
    private boolean numberMode;

    LockerInitUserSecure userSecureView;

    AppLockManager appLockManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no credential stored, the mode is forced to 2 before numberMode is read, so
        // first-time setup starts in graphic entry.
        if(!AppLockManager.getInstance().hasAnyCredential()){
            AppLockSettings.getInstance().setUnlockMode(2);
            Loger.d("applock", "set appLock init pw type:" + AppLockSettings.getInstance().getUnlockMode());
        }

        numberMode = isNumberUnlockMode();
        appLockManager = AppLockManager.getInstance();
        setContentView(R.layout.applock_activity_initialization_password);
        userSecureView = (LockerInitUserSecure) findViewById(R.id.locker_init_user_secure);
        ColorStatusBarUtil.appendStatusBarTopPadding(userSecureView);
        userSecureView.setLockerIcon(getPackageName());
        userSecureView.setLockerType(this);
        userSecureView.setOnEmailCommit(this);
        userSecureView.setOnLockerChangeListener(this);
        // Every flow starts at step 1; the "reset_email" branch below then moves to step 3.
        userSecureView.setStep(1);

        BevelView bevelView = (BevelView)findViewById(R.id.bevel_view);
        bevelView.setDegree(0);

        RelativeLayout topBg = (RelativeLayout) findViewById(R.id.top_bg);
        View mTopBgStreakView = findViewById(R.id.top_bg_streak_view);
        ColorStatusBarUtil.appendStatusBarHeight(topBg);

        String theme = AppComponents.getInstance().getAppPreferences().getAppTheme();
        // Only these two themes recolour the header; any other theme keeps the layout's default.
        if (theme.equals("com.zendetra.supers.booster.internal.classic")) {
            topBg.setBackgroundColor(0xFF5D4CA8);
            mTopBgStreakView.setVisibility(View.GONE);
        }else if(theme.equals("com.zendetra.supers.booster.internal.simple")){
            topBg.setBackgroundColor(0xFF434A54);
            mTopBgStreakView.setVisibility(View.VISIBLE);
        }

        if("reset".equals(getIntent().getStringExtra("data"))) {
            userSecureView.setStepVisible(4);
            isReset = true;
            if (getIntent().getBooleanExtra("isNumber", false)) {
                numberMode = true;
                userSecureView.setIsInitWithNumberCode(true);
            }
        } else if ("reset_email".equals(getIntent().getStringExtra("data"))) {
            userSecureView.setStepVisible(4);
            userSecureView.setStep(3);
            findViewById(R.id.bevel_view).setBackgroundColor(getResources().getColor(R.color.main_bg_fore_color));
            userSecureView.showEmailInput();
            isEmailReset = true;
        }else {
            userSecureView.setStepVisible(0);
            isReset = false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Input focus is requested each time the window regains focus, not only on first display.
        if (hasFocus) {
                userSecureView.requestInputFocus();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
    }

    @Override
    public void onPasswordEntered(String password) {
        if (numberMode) {
            userSecureView.updatePasswordInput(password);
            // Only a full 4-character entry moves the steps. Step 1 keeps the entry and posts
            // RefreshStepRunnable after 200 ms. Step 2 must match tempPassword; on a mismatch the
            // input is cleared and step 4 is set. Step 4 keeps the entry and posts
            // StepTwoRunnable.
            if (password.length() == 4) {
                switch (userSecureView.getStep()) {
                    case 1:
                        tempPassword = password;
                        BCleanerApplication.postToMainThreadDelayed(
                                new RefreshStepRunnable(this), 200);
                        break;
                    case 2:
                        if (password.equals(tempPassword)) {
                        BCleanerApplication.postToMainThreadDelayed(new ForgetResetRunnable(this), 500);
                        }else{
                            userSecureView.clearInput();
                            userSecureView.setStep(4);
                        }
                        break;
                    case 4:
                        tempPassword = password;
                        BCleanerApplication.postToMainThreadDelayed(new StepTwoRunnable(this), 200);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public boolean checkPassword(String password) {
        boolean ret = true;
        if (!numberMode) {
            userSecureView.updatePasswordInput(password);
            if(password.length() >= 4) {
                switch (userSecureView.getStep()) {
                    case 1:
                        tempPassword = password;
                        BCleanerApplication.postToMainThreadDelayed(
                                new RefreshStepRunnableAlt(this), 200);
                        break;
                    case 2:
                        if (password.equals(tempPassword)) {
                            BCleanerApplication.postToMainThreadDelayed(new ForgetResetStepTwoRunnable(this), 500);
                        }else{
                            userSecureView.clearInput();
                            userSecureView.setStep(1);
                            ret = false;
                        }
                        break;
                    case 4:
                        tempPassword = password;
                        BCleanerApplication.postToMainThreadDelayed(new StepTwoRunnableAlt(this), 200);
                        break;
                    default:
                        break;
                }
            }
        }
        return ret;
    }

    @Override
    public void onEmailCommit(String email) {
        // In email-reset mode only the email is saved; an invalid address is ignored without a
        // toast and the screen stays open.
        if (isEmailReset) {
            if (isValidEmail(email)) {
                appLockManager.savePassword(email);
                AppComponents.getInstance().getSettingsCache().putString("app_lock_screct_email", email);
                finish();
            }
        } else if (isValidEmail(email)) {
            // The unlock type code (1 number, 2 graphic) goes to saveQuestion with tempPassword,
            // and the MD5 of tempPassword is cached; only the graphic path also stores unlock mode
            // 2.
            if (numberMode) {
                appLockManager.saveQuestion(1, tempPassword);
                AppComponents.getInstance().getSettingsCache().putString("app_lock_screct_paswwd", MD5.encode(tempPassword));
            } else {
                appLockManager.saveQuestion(2, tempPassword);
                AppComponents.getInstance().getSettingsCache().putString("app_lock_screct_paswwd", MD5.encode(tempPassword));
                AppLockSettings.getInstance().setUnlockMode(2);
            }
            appLockManager.savePassword(email);
            AppComponents.getInstance().getSettingsCache().putString("app_lock_screct_email", email);
            Intent intent = new Intent();
            // The caller receives RESULT_OK with intent_extra_has_password set to true.
            intent.putExtra("intent_extra_has_password", true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(this, R.string.init_email_prompt1,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Email reset uses default back handling. Otherwise step 1 closes the screen, step 3
        // restores the background, clears input and returns to step 1, and every other step steps
        // back one.
        if (isEmailReset) {
            super.onBackPressed();
        } else {
            switch (userSecureView.getStep()) {
                case 1:
                    finish();
                    return;
                case 3:
                    findViewById(R.id.root_container).setBackgroundResource(R.drawable.locker_default_bg);
                    userSecureView.clearInput();
                    userSecureView.setStep(1);
                    break;
                case 2:
                    userSecureView.backToPreviousStep();
                    break;
                default:
                    userSecureView.backToPreviousStep();
            }
        }
    }

    private boolean isValidEmail(CharSequence email) {
        if (email != null) {
            return Pattern
                    .matches(
                            "^\\w+([-|\\.]\\w+)*@\\w+(\\.\\w+)+$",
                            email);
        }
        return false;
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, InitializationPasswordActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
        // not an Activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startResetPassword() {
        // Each starter launches from the application context, so callers need no Activity, and the
        // same flag check applies.
        Context context = BCleanerApplication.getAppContext();
        Intent intent = new Intent(context, InitializationPasswordActivity.class);
        intent.putExtra("data", "reset");
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startResetNumberPassword() {
        Context context = BCleanerApplication.getAppContext();
        Intent intent = new Intent(context, InitializationPasswordActivity.class);
        intent.putExtra("data", "reset");
        intent.putExtra("isNumber", true);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startResetEmail() {
        Context context = BCleanerApplication.getAppContext();
        Intent intent = new Intent(context, InitializationPasswordActivity.class);
        intent.putExtra("data", "reset_email");
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * true only for mode 1; mode 2 and any other value count as graphic.
     */
    public static boolean isNumberUnlockMode() {
        boolean ret = false;
        switch (AppLockSettings.getInstance().getUnlockMode()){
            case 1:
                ret = true;
                break;
            default:
                break;
        }
        return ret;
    }

}
