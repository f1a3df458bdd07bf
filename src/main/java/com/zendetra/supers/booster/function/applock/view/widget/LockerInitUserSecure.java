package com.zendetra.supers.booster.function.applock.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.applock.callback.LockStateListener;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;
import com.zendetra.supers.booster.function.applock.view.widget.graphic.LockerGraphicPassword;
import com.zendetra.supers.booster.function.applock.view.widget.number.LockerNumberPasswordPanel;
import com.zendetra.supers.booster.util.AppUtils;

/**
 * First-password screen of InitializationPasswordActivity. Step 1 takes the password (number pad
 * or pattern), step 2 the same again, step 3 the recovery email; step 4 takes the first entry
 * again after the two did not match.
 */
public class LockerInitUserSecure extends LinearLayout {

    public interface OnEmailCommitListener {
        void onEmailCommit(String email);
    }

    LockerNumberPasswordPanel promptView;
    OnEmailCommitListener submitListener;
    EditText passwordInput;

    private ImageView iconView;
    private TextView stepView;
    private TextView graphicPrompt;
    private LockerGraphicPassword graphicPassword;
    private View emailLayout;
    private boolean numberMode;
    private int step = 1;

    public LockerInitUserSecure(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = (ImageView) findViewById(R.id.locker_init_icon);
        stepView = (TextView) findViewById(R.id.locker_init_step);
        promptView = (LockerNumberPasswordPanel) findViewById(R.id.locker_pwd_number_panel);
        graphicPrompt = (TextView) findViewById(R.id.locker_init_graphic_prompt);
        graphicPassword = (LockerGraphicPassword) findViewById(R.id.locker_pwd_graphic);
        emailLayout = findViewById(R.id.locker_init_email_layout);
        passwordInput = (EditText) findViewById(R.id.locker_number_show);
        findViewById(R.id.locker_init_email_submit).setOnClickListener(new PasswordSubmitListener(this));
    }

    public void setLockerIcon(String packageName) {
        iconView.setImageDrawable(AppUtils.getIconByPkgname(getContext(), packageName));
    }

    /**
     * Shows the pad of the current unlock mode; the caller passes itself as context.
     */
    public void setLockerType(Context context) {
        setIsInitWithNumberCode(AppLockSettings.getInstance().isNumberPassword());
    }

    public void setIsInitWithNumberCode(boolean numberMode) {
        this.numberMode = numberMode;
        showPasswordInput();
    }

    public void setOnEmailCommit(OnEmailCommitListener listener) {
        this.submitListener = listener;
    }

    public void setOnLockerChangeListener(LockStateListener listener) {
        promptView.setOnLockerChangeListener(listener);
        graphicPassword.setOnLockerChangeListener(listener);
    }

    /**
     * The visibility (View.VISIBLE, INVISIBLE or GONE) of the step counter; resets hide it.
     */
    public void setStepVisible(int visibility) {
        stepView.setVisibility(visibility);
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
        stepView.setText((step == 4 ? 1 : step) + "/3");
        if (step == 3) {
            showEmailInput();
            return;
        }
        showPasswordInput();
        clearInput();
        switch (step) {
            case 2:
                graphicPrompt.setText(R.string.set_graphic_password_message_redraw);
                post(new PasswordPromptRunnable(this));
                break;
            case 4:
                graphicPrompt.setText(R.string.set_graphic_password_message_wrong);
                post(new PasswordMismatchRunnable(this));
                break;
            default:
                graphicPrompt.setText(R.string.set_graphic_password_message_draw);
                promptView.setPrompt(R.string.app_lock_setting_passcode);
                break;
        }
    }

    public void showEmailInput() {
        promptView.setVisibility(GONE);
        graphicPrompt.setVisibility(GONE);
        graphicPassword.setVisibility(GONE);
        emailLayout.setVisibility(VISIBLE);
    }

    private void showPasswordInput() {
        emailLayout.setVisibility(GONE);
        promptView.setVisibility(numberMode ? VISIBLE : GONE);
        graphicPrompt.setVisibility(numberMode ? GONE : VISIBLE);
        graphicPassword.setVisibility(numberMode ? GONE : VISIBLE);
    }

    public void requestInputFocus() {
        if (emailLayout.getVisibility() == VISIBLE) {
            passwordInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(passwordInput, 0);
        }
    }

    /**
     * Fills the PIN dots; a pattern draws itself.
     */
    public void updatePasswordInput(String password) {
        if (numberMode) {
            promptView.onPasswordEntered(password);
        }
    }

    /**
     * Empties the entry; a drawn pattern stays a moment so its error colour shows.
     */
    public void clearInput() {
        promptView.onInputModeChanged(false);
        graphicPassword.resetPattern(true);
    }

    /**
     * An entry was taken: go on to the next step, which starts empty.
     */
    public void resetInput() {
        setStep(step == 4 ? 2 : step + 1);
    }

    public void backToPreviousStep() {
        setStep(step == 3 ? 2 : 1);
    }
}
