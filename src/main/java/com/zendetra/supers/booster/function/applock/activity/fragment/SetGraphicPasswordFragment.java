/*
 * Drives a two-pass pattern setup screen: the drawing widget calls checkPassword, which moves a
 * small state machine through setState, and setState updates the message, its color and the cancel
 * button. The first pass keeps a pattern of at least four characters, and the second pass must
 * match it. On a match the pattern is saved through AppLockManager, unlock mode 2 is set, and the
 * activity finishes. Warning states schedule resetRunnable on a shared main-thread handler, which
 * after one second returns to the drawing prompt of the current pass.
 */
package com.zendetra.supers.booster.function.applock.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.applock.callback.LockStateListener;
import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;
import com.zendetra.supers.booster.function.applock.view.widget.graphic.LockerGraphicPassword;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;

@SuppressLint({"NewApi"})
public class SetGraphicPasswordFragment extends Fragment implements LockStateListener {
    // Static main-looper handler shared by all instances; setState removes any pending reset
    // before each change.
    private static final Handler handler = new Handler(Looper.getMainLooper());
    // Pattern accepted in the first pass, compared against the second pass.
    private String firstPassword;
    private LockerGraphicPassword lockerView;
    private TextView messageView;
    Button cancelButton;
    // Holds the last code passed to setState while the fragment was attached.
    private int state = STATE_INITIAL;
    static final int STATE_INITIAL = 0;
    static final int STATE_FIRST_TOO_SHORT = 1;
    static final int STATE_SECOND_TOO_SHORT = 3;
    static final int STATE_SECOND_WRONG = 4;
    // True during the first pass; every state setState handles sets it, and checkPassword and
    // resetRunnable read it.
    boolean firstStep = true;
    // Runs one second after a warning: it goes back to STATE_INITIAL in the first pass or
    // STATE_REDRAW in the second, so the user can draw again without losing the first pattern.
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            if(firstStep){
                setState(STATE_INITIAL);
            }else {
                setState(STATE_REDRAW);
            }
        }
    };

    // Restarts from the first pass, which discards the pending match; the button is visible only
    // in second-pass states.
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == cancelButton) {
                setState(STATE_INITIAL);
            }

        }
    };
    static final int STATE_STORED = 5;
    static final int STATE_REDRAW = 6;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.applock_fragment_set_graphic_password, container, false);
        ((TextView) view.findViewById(R.id.actionbar_title)).setText(R.string.set_graphic_password_message);
        ImageView indicatorView = (ImageView) view.findViewById(R.id.actionbar_indicator);
        indicatorView.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View clicked) {
                                      getActivity().onBackPressed();
                                  }
                              }

        );
        indicatorView.setImageResource(R.drawable.actionbar_back);

        View actionBar = view.findViewById(R.id.action_bar);
        ColorStatusBarUtil.appendStatusBarHeight(actionBar);
        ColorStatusBarUtil.appendStatusBarTopPadding(actionBar);

        this.lockerView = (LockerGraphicPassword) view.findViewById(R.id.locker_pwd_graphic);
        this.messageView = (TextView) view.findViewById(R.id.message);
        cancelButton = (Button) view.findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(cancelClickListener);
        this.lockerView.setOnLockerChangeListener(this);

        // isAdded is already true in onCreateView, so this first-pass prompt is not skipped by
        // setState's guard.
        this.setState(SetGraphicPasswordFragment.STATE_INITIAL);
        return view;
    }

    @Override
    public void onPasswordEntered(String password) {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    // Does nothing when the fragment is not attached, so late calls never touch resources; only
    // warnings schedule the one-second reset.
    private void showMessage(int messageRes, boolean warn) {
        if ((isAdded()) && (!isRemoving()) && (!isDetached())) {
            this.messageView.setTextColor(getResources().getColor(warn ? R.color.set_graphic_password_message_text_color_warn : R.color.set_graphic_password_message_text_color));
            this.messageView.setText(messageRes);
            if (warn) {
                handler.postDelayed(resetRunnable, 1000);
            }
        }
    }

    private void setState(int newState) {
        if (!isAdded() || isRemoving() || isDetached()) {
            return;
        }
        state = newState;
        // Removing the pending reset before showMessage runs keeps an earlier warning from
        // overriding this state, without cancelling the reset that a new warning is about to post.
        handler.removeCallbacks(resetRunnable);
        switch (state) {
            case STATE_FIRST_TOO_SHORT:
                firstStep = true;
                showMessage(R.string.set_graphic_password_message_too_short, true);
                cancelButton.setVisibility(View.INVISIBLE);
                break;
            case STATE_INITIAL:
                firstStep = true;
                showMessage(R.string.set_graphic_password_message_draw, false);
                cancelButton.setVisibility(View.INVISIBLE);
                lockerView.postInvalidate();
                break;
            case STATE_SECOND_TOO_SHORT:
                firstStep = false;
                showMessage(R.string.set_graphic_password_message_too_short, true);
                cancelButton.setVisibility(View.VISIBLE);
            break;
            case STATE_SECOND_WRONG:
                firstStep = false;
                showMessage(R.string.set_graphic_password_message_wrong, true);
                cancelButton.setVisibility(View.VISIBLE);
                break;
            case STATE_STORED:
                firstStep = false;
                showMessage(R.string.set_graphic_password_message_stored, false);
                cancelButton.setVisibility(View.VISIBLE);
                lockerView.postInvalidate();
                break;
            case STATE_REDRAW:
                firstStep = false;
                showMessage(R.string.set_graphic_password_message_redraw, false);
                cancelButton.setVisibility(View.VISIBLE);
                lockerView.postInvalidate();
                break;
            default:
                break;
        }
    }

    // First pass stores the pattern, second pass must repeat it; the pattern is saved on a match.
    @Override
    public boolean checkPassword(String password) {
        boolean accepted = false;
        if (firstStep) {
            // Empty input changes nothing, and lengths 1 to 3 show the too-short warning. For
            // example, a 3-character pattern gives STATE_FIRST_TOO_SHORT, while 4 or more is kept
            // and asks for a redraw.
            if (password.length() < 4) {
                if (password.length() > 0) {
                    setState(STATE_FIRST_TOO_SHORT);
                }
            } else {
                setState(STATE_REDRAW);
                this.firstPassword = password;
                accepted = true;
            }
        } else if (password.length() < 4) {
            if (password.length() > 0) {
                setState(STATE_SECOND_TOO_SHORT);
            }
        } else if (!password.equals(this.firstPassword)) {
            setState(STATE_SECOND_WRONG);
        } else {
            setState(STATE_STORED);
            // The same value 2 is passed for the saved entry and the unlock mode before the
            // activity closes.
            AppLockManager.getInstance().saveQuestion(2, this.firstPassword);
            AppLockSettings.getInstance().setUnlockMode(2);
            getActivity().finish();
            accepted = true;
        }
        // True only when a pattern was accepted in either pass.
        return accepted;
    }
}
