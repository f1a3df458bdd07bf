/*
 * Timer task that asks the input method manager to show the soft keyboard for the feedback
 * screen's content field.
 */
package com.zendetra.supers.booster.function.menu.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {

    final MenuFeedbackActivity activity;

    ShowKeyboardTask(MenuFeedbackActivity menuFeedbackActivity) {
        activity = menuFeedbackActivity;
    }

    @Override
    public void run() {
        // Runs on the Timer's thread, so the content field must already exist on the activity when
        // the task fires.
        InputMethodManager imm = (InputMethodManager)activity.contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.contentEdit, 0);
    }
}
