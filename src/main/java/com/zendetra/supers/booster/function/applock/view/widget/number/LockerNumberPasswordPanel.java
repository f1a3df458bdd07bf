/*
 * Container for the number lock screen, joining the prompt text, the four-dot selector and the
 * keypad. It turns password length updates into filled dots and keypad enabling, shakes the dots
 * on a wrong entry, and resets both parts when input mode changes. A prompt set before inflation
 * is held and applied once the views exist. An animated reset is posted to the main thread and
 * ends by calling back into onInputModeChanged without animation.
 */
package com.zendetra.supers.booster.function.applock.view.widget.number;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.applock.callback.LockStateListener;
import com.zendetra.supers.booster.function.applock.theme.LockerThemeManager;
import com.zendetra.supers.booster.function.applock.view.widget.LockerListener;

public class LockerNumberPasswordPanel extends LinearLayout implements LockerListener {
    /**
     * Zero means no prompt is waiting to be applied.
     */
    private int pendingPromptRes = 0;

    private TextView promptView;

    LockerNumberPasswordSelector selector;

    private LockerNumberPassword numberPad;

    public LockerNumberPasswordPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        promptView = ((TextView) findViewById(R.id.locker_number_pwd_prompt));
        selector = ((LockerNumberPasswordSelector) findViewById(R.id.locker_number_pwd_selector));
        numberPad = ((LockerNumberPassword) findViewById(R.id.locker_number_content));
        if (pendingPromptRes != 0) {
            setPrompt(pendingPromptRes);
        }
    }

    /**
     * With animation, the reset waits 300 ms and then PanelResetTask slides the dots out and back
     * and calls this method again with false. Without it, keys and dots are cleared at once.
     */
    public void onInputModeChanged(boolean animate) {
        if (animate) {
            BCleanerApplication.postToMainThreadDelayed(new PanelResetTask(this), 300L);
        } else {
            this.numberPad.onInputModeChanged(animate);
            this.selector.setFilledCount(0);
        }
    }

    /**
     * Dots turn to the error image in every case, but only an enabled theme keyboard also shakes
     * them. The four 80 ms steps run one after another, moving 0, -14, 10, -14 and back to 0
     * pixels for 320 ms in all.
     */
    public void shakeError() {
        selector.showError();
        if (LockerThemeManager.getInstance().getTheme().isKeyboardEnabled()) {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(selector, "translationX", new float[]{0.0F, -14.0F});
            animator1.setDuration(80L);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(selector, "translationX", new float[]{-14.0F, 10.0F});
            animator2.setDuration(80L);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(selector, "translationX", new float[]{10.0F, -14.0F});
            animator3.setDuration(80L);
            ObjectAnimator animator4 = ObjectAnimator.ofFloat(selector, "translationX", new float[]{-14.0F, 0.0F});
            animator4.setDuration(80L);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(animator2).after(animator1);
            animatorSet.play(animator3).after(animator2);
            animatorSet.play(animator4).after(animator3);
            animatorSet.start();
        }
    }

    /**
     * Offset is only measured while the panel is visible (0), since width values of a hidden view
     * are not useful for the slide.
     */
    public void measureSelector() {
        if (getVisibility() == 0)
            this.selector.measureOffset();
    }

    public void setVisible(int viewId, int visibility) {
        if (numberPad != null)
            numberPad.setVisible(viewId, visibility);
    }

    public void setPrompt(int promptRes) {
        if (promptView != null) {
            promptView.setText(promptRes);
        } else {
            this.pendingPromptRes = promptRes;
        }
    }

    /**
     * Needs the keypad, so it must be called after inflation.
     */
    public void setOnLockerChangeListener(LockStateListener listener) {
        this.numberPad.setOnLockerChangeListener(listener);
    }

    /**
     * Up to four characters, the dots show the length and digits stay enabled; with three
     * characters three dots are filled. Past four, digit keys are disabled and the dots are left
     * as they were.
     */
    public void onPasswordEntered(String password) {
        if (4 >= password.length()) {
            this.selector.setFilledCount(password.length());
            this.numberPad.setEnable(true);
            return;
        }
        this.numberPad.setEnable(false);
    }
}
