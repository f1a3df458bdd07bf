package com.zendetra.supers.booster.function.applock.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zendetra.supers.booster.function.applock.callback.LockStateListener;

/**
 * Common part of the PIN pad and the pattern view: the text entered so far and the listener that
 * gets every change.
 */
public class LockerBasePassword extends LinearLayout {

    protected LockStateListener lockerListener;
    protected final PasswordInput passwordInput = new PasswordInput();

    public LockerBasePassword(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLockerChangeListener(LockStateListener listener) {
        this.lockerListener = listener;
    }

    /**
     * Empties the entered text; the pattern view also clears its drawing.
     */
    public void resetPattern(boolean clear) {
        passwordInput.clear();
    }

    /**
     * Called when the panel is (re)shown or after a wrong entry: input starts again from empty.
     */
    public void onInputModeChanged(boolean inputMode) {
        passwordInput.clear();
    }

    /**
     * The entered characters. Each append or delete reports the whole text to the listener's
     * onPasswordEntered.
     */
    protected class PasswordInput {
        private final StringBuilder text = new StringBuilder();

        public String getPassword() {
            return text.toString();
        }

        public void append(String value) {
            text.append(value);
            notifyListener();
        }

        public void delete() {
            if (text.length() > 0) {
                text.deleteCharAt(text.length() - 1);
                notifyListener();
            }
        }

        void clear() {
            text.setLength(0);
        }

        private void notifyListener() {
            if (lockerListener != null) {
                lockerListener.onPasswordEntered(text.toString());
            }
        }
    }
}
