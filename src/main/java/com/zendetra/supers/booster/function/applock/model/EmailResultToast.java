/*
 * Runnable that shows a short toast saying whether an email send succeeded, picking the success or
 * error string from the flag set at construction.
 */
package com.zendetra.supers.booster.function.applock.model;

import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;

final class EmailResultToast implements Runnable {
    final boolean success;

    EmailResultToast(boolean send_success) {
        this.success = send_success;
    }

    public void run() {
        if (this.success) {
            // A duration of 0 is Toast.LENGTH_SHORT, and the application context lets the toast
            // show without an activity.
            Toast.makeText(BCleanerApplication.getAppContext(), R.string.forget_send_email_success, 0).show();
        } else {
            Toast.makeText(BCleanerApplication.getAppContext(), R.string.forget_send_email_error, 0).show();
        }
    }
}
