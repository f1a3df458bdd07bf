/*
 * Receives the broadcast sent when a limited notification is clicked or swiped away, and passes
 * its style and entrance to the hub's limiter so the counts drop. createIntent builds the matching
 * intent, and createIntentFilter builds the filter that the limit manager registers this receiver
 * with.
 */
package com.zendetra.supers.booster.notification.limit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zendetra.supers.booster.notification.manager.NotificationHub;

public class NotificationLimitBroadcast extends BroadcastReceiver {
    public static final String ACTION_ON_CLICK_OR_DELETE = "com.zendetra.supers.booster.notification.limit.NotificationLimitBroadcast.delete";
    private static final String EXTRA_STYLE = "extra_style";
    private static final String EXTRA_ENTRANCE = "extra_entrance";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_ON_CLICK_OR_DELETE.equals(intent.getAction())) {
            // A missing extra reads as 0, which is neither a valid style nor a valid entrance, so
            // the limiter only logs and records nothing.
            int style = intent.getIntExtra(EXTRA_STYLE, 0);
            int entrance = intent.getIntExtra(EXTRA_ENTRANCE, 0);
            NotificationHub.getInstance().getLimiter().onClickOrDelete(style, entrance);
        }
    }

    public static Intent createIntent(int style, int entrance) {
        Intent intent = new Intent(ACTION_ON_CLICK_OR_DELETE);
        intent.putExtra(EXTRA_STYLE, style);
        intent.putExtra(EXTRA_ENTRANCE, entrance);
        return intent;
    }

    public static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ON_CLICK_OR_DELETE);
        return filter;
    }
}
