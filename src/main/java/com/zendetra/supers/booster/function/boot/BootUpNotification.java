/*
 * Builds notification 22, the notification form of the boot pop-up, from a PopUpParams. Entrance 1
 * gives the boot-time variant and any other entrance the memory variant. The constructor reports
 * the show event. buildNotification fills a custom RemoteViews layout, picks the background colour
 * from count thresholds, places up to five app icons, makes a tap start a GuardService command,
 * and schedules an auto-dismiss broadcast. BootPopUpPresenter.DismissReceiver catches that
 * broadcast and cancels the notification.
 */
package com.zendetra.supers.booster.function.boot;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RemoteViews;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.notification.types.BaseNotification;
import com.zendetra.supers.booster.service.GuardService;
import com.zendetra.supers.booster.util.graphic.DrawUtil;

import java.util.Calendar;
import java.util.List;

public class BootUpNotification extends BaseNotification {
    private PopUpParams params;
    private Context context;

    public BootUpNotification(PopUpParams params) {
        context = BCleanerApplication.getAppContext();
        this.params = params;
        // The show is counted when the object is constructed, not when the notification is built
        // or posted.
        BootPopUpPresenter.getInstance().trackShow(false, params.getEntrance());
    }

    @Override
    public boolean shouldShow() {
        return true;
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public Notification buildNotification() {
        int entrance = params.getEntrance();
        // Command 7 carries a bundle where "entrance" is always 1 and "type" holds this
        // notification's entrance, per PopUpParams.createArguments.
        Intent intent = GuardService.createCommandIntent(context,
                        7,
                        PopUpParams.createArguments(1, params.getEntrance()));
        // FLAG_ONE_SHOT lets the tap intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getService(
                        context, 1, intent, PendingIntent.FLAG_ONE_SHOT);
        RemoteViews remoteViews =
                        new RemoteViews(context.getPackageName(), R.layout.notification_boot_up);
        // For entrance 1 this is the boot uptime in seconds; otherwise it is the number of
        // recommended apps.
        int count = params.getCount();
        String title = "";
        String description = "";
        if (entrance == 1) {
            title = context.getString(R.string.boot_up_time_title);
            description = count + "s";
            // Under 60 s keeps the layout's own background, 60–79 s turns orange and 80 s or more
            // red; 72 s gives orange.
            if (count >= 60) {
                if (count < 80) {
                    remoteViews.setImageViewResource(R.id.boot_up_notification_bg, R.drawable.boot_up_dialog_orange_bg);
                } else {
                    remoteViews.setImageViewResource(R.id.boot_up_notification_bg, R.drawable.boot_up_dialog_red_bg);
                }
            }
            // The summary is the formatted boost time, such as "10.0s", shown on the button.
            remoteViews.setTextViewText(R.id.boot_up_notification_btn_str, params.getSummary());
        } else {
            title = context.getString(R.string.boot_up_memory_title);
            description = count + "";
            // Under 10 apps keeps the default background, 10–19 turns orange and 20 or more red.
            if (count >= 10) {
                if (count < 20) {
                    remoteViews.setImageViewResource(R.id.boot_up_notification_bg, R.drawable.boot_up_dialog_orange_bg);
                } else {
                    remoteViews.setImageViewResource(R.id.boot_up_notification_bg, R.drawable.boot_up_dialog_red_bg);
                }
            }
            // The memory variant hides the arrow, and its summary stays empty.
            remoteViews.setViewVisibility(R.id.boot_up_notification_btn_arrow, View.GONE);
        }

        remoteViews.setTextViewText(R.id.boot_up_notification_title, title);
        remoteViews.setTextViewText(R.id.boot_up_notification_desc, description);
        // Shadow views get the same text as the main title and description.
        remoteViews.setTextViewText(R.id.boot_up_notification_title_shadow, title);
        remoteViews.setTextViewText(R.id.boot_up_notification_desc_shadow, description);
        List<Drawable> icons = params.getIcons();
        // Indices 0–4 map to the five icon slots, any further icons have no case and are dropped,
        // and slots beyond the list size keep the layout default.
        if (icons.size() > 0) {
            for (int i = 0; i < icons.size(); i++) {
                switch (i) {
                    case 0:
                        remoteViews.setImageViewBitmap(R.id.boot_up_notification_icon1, DrawUtil.drawable2Bitmap(icons.get(i)));
                        break;
                    case 1:
                        remoteViews.setImageViewBitmap(R.id.boot_up_notification_icon2, DrawUtil.drawable2Bitmap(icons.get(i)));
                        break;
                    case 2:
                        remoteViews.setImageViewBitmap(R.id.boot_up_notification_icon3, DrawUtil.drawable2Bitmap(icons.get(i)));
                        break;
                    case 3:
                        remoteViews.setImageViewBitmap(R.id.boot_up_notification_icon4, DrawUtil.drawable2Bitmap(icons.get(i)));
                        break;
                    case 4:
                        remoteViews.setImageViewBitmap(R.id.boot_up_notification_icon5, DrawUtil.drawable2Bitmap(icons.get(i)));
                        break;
                }
            }
        }
        Notification notification = new Notification();
        notification.icon = R.drawable.notification_common_icon_speed;
        notification.tickerText = BCleanerApplication.getAppContext().getString(R.string.boot_up_notify_msg);
        notification.contentIntent = pendingIntent;
        notification.contentView = remoteViews;
        // AUTO_CANCEL removes the notification when it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The two-hour dismissal is scheduled each time the notification is built.
        scheduleAutoDismiss();
        return notification;
    }


    @Override
    public int getId() {
        // Must match the id cancelled by BootPopUpPresenter.DismissReceiver.
        return 22;
    }

    // Dismisses the notification two hours from now.
    public void scheduleAutoDismiss() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent dismissIntent = new Intent("com.zendetra.supers.booster.notification.BOOT_UP_AUTO_DISMISS");
        // The same action, request code 0 and flags 0 yield an equal PendingIntent, so a later
        // call replaces an earlier pending alarm rather than adding one.
        final PendingIntent pending = PendingIntent.getBroadcast(context, 0, dismissIntent, 0);
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, 2);
        // RTC is wall-clock time and does not wake the device; if asleep, the alarm is delivered
        // at the next wake.
        alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pending);
    }
}
