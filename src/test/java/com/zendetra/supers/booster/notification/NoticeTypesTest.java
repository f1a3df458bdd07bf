package com.zendetra.supers.booster.notification;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;

import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.notification.manager.alarm.RamAlarmScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NoticeTypesTest {

    private static void memory(Application app, long totalMb, long availMb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = totalMb << 20;
        info.availMem = availMb << 20;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(info);
    }

    private static PendingIntent ramAlarm(Application app) {
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            PendingIntent op = alarm.operation;
            if (op != null && RamAlarmScheduler.RAM_ALARM_ACTION.equals(shadowOf(op).getSavedIntent().getAction())) {
                return op;
            }
        }
        return null;
    }

    @Test
    public void ramAlarmPostsNoticeWhenMemoryIsHighAndDue() throws Exception {
        Application app = TestApp.started();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        TestApp.idleUntil(() -> ramAlarm(app) != null);

        memory(app, 1000, 500);
        ramAlarm(app).send();
        ShadowLooper.idleMainLooper();
        assertNull("half the memory in use: no notice", shadowOf(nm).getNotification(11));

        memory(app, 1000, 50);
        ramAlarm(app).send();
        ShadowLooper.idleMainLooper();
        assertNotNull("memory above the threshold: notice", shadowOf(nm).getNotification(11));

        nm.cancel(11);
        ramAlarm(app).send();
        ShadowLooper.idleMainLooper();
        assertNull("shown within the day: not again", shadowOf(nm).getNotification(11));
    }
}
