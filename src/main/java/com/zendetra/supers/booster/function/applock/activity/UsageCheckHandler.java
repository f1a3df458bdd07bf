/*
 * Polls for usage permission on the lock list screen. Message 0 calls handlePermissionGranted and
 * re-posts itself after 500 ms until that call returns true. Message 1 cancels the polling.
 */
package com.zendetra.supers.booster.function.applock.activity;

import android.os.Handler;
import android.os.Message;

import com.zendetra.supers.booster.util.log.Loger;

/**
 * Message Handler
 */
class UsageCheckHandler extends Handler {
    final AppLockActivity activity;

    UsageCheckHandler(AppLockActivity lockActivity) {
        activity = lockActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Loger.d("pvoss","MSG_WHAT_CHECK_USAGE");
                // Dropping queued checks first keeps only one check pending at a time.
                activity.handler.removeMessages(0);
                if (!activity.handlePermissionGranted()) {
                    activity.handler.sendEmptyMessageDelayed(0, 500L);
                }
                break;
            case 1:
                Loger.d("pvoss","MSG_WHAT_CHECK_USAGE_TIMEOUT");
                // Both message types are cleared, so no further check runs until a new message 0
                // arrives.
                activity.handler.removeMessages(0);
                activity.handler.removeMessages(1);

                break;

        }
    }
}
