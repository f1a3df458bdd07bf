/*
 * Reacts to Facebook AppType events by posting the deep-clean reminder when every check on
 * FacebookDeepCleanNotifier and the shared notification limiter allows it. After posting, it
 * records the show time and the show count.
 */
package com.zendetra.supers.booster.function.clean.deep.facebook;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.clean.event.AppType;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.notification.limit.NotificationEntrances;

class ShowNotificationListener implements MainEventListener<AppType> {

    final FacebookDeepCleanNotifier owner;

    ShowNotificationListener(FacebookDeepCleanNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void onEventMainThread(AppType event) {
        if (event != AppType.FACEBOOK) return;
        // && stops at the first check that fails. isTimeToShow, which stores the start time on its
        // first call, runs only when the scan is done, the cap is not reached and the cache is
        // large enough.
        if (event.isDone() && owner.underShowLimit() && owner.hasFacebookInstalled() && owner.canShowNotification() && owner.isTimeToShow()) {
            Loger.i("FBDEEPCLEAN", "符合原本FBDeepCLean弹出逻辑");
            if (owner.notificationLimiter.canShow(2, NotificationEntrances.GUIDE_FB_CLEAN)) {

                Loger.i("FBDEEPCLEAN", "符合原本FBDeepCLean弹出逻辑而且符合通知栏管理");
                NotificationManager nm = (NotificationManager) owner.context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = owner.buildNotification();

                // Auto-cancel removes the notification when it is tapped.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;


                nm.notify(25, notification);

                // These writes feed isTimeToShow and underShowLimit on later events.
                owner.prefs.putLong("key_facebook_deep_clean_notification_last_show_time", System.currentTimeMillis());
                owner.prefs.putInt("key_facebook_deep_clean_notification_show_counts",
                        owner.prefs.getInt("key_facebook_deep_clean_notification_show_counts", 0) + 1);

                owner.notificationLimiter.onShown(2, NotificationEntrances.GUIDE_FB_CLEAN);

            }
        }
    }
}
