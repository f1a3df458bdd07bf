package com.zendetra.supers.booster.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.os.Environment;

import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.application.TestBCleanerApplication;
import com.zendetra.supers.booster.notification.manager.alarm.RamAlarmScheduler;
import com.zendetra.supers.booster.notification.manager.alarm.SdcardAlarmScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class NoticeTypesTest {

    private static void memory(Application app, long totalMb, long availMb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = totalMb << 20;
        info.availMem = availMb << 20;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(info);
    }

    private static PendingIntent ramAlarm(Application app) {
        return alarm(app, RamAlarmScheduler.RAM_ALARM_ACTION);
    }

    private static PendingIntent alarm(Application app, String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            PendingIntent op = alarm.operation;
            if (op != null && action.equals(shadowOf(op).getSavedIntent().getAction())) {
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
        assertEquals("Less than 15% of memory is free", shadowOf(nm).getNotification(11).tickerText.toString());

        nm.cancel(11);
        ramAlarm(app).send();
        ShadowLooper.idleMainLooper();
        assertNull("shown within the day: not again", shadowOf(nm).getNotification(11));
    }

    /** The phone as the app finds it when it starts: storage 93% full. */
    public static class FullStoragePhone extends TestBCleanerApplication {
        @Override
        public void onCreate() {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 7, 7);
            super.onCreate();
        }
    }

    @Test
    @Config(application = FullStoragePhone.class)
    public void sdcardAlarmPostsNoticeOfTheFreeShare() throws Exception {
        Application app = TestApp.started();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        TestApp.idleUntil(() -> alarm(app, SdcardAlarmScheduler.SDCARD_ALARM_ACTION) != null);

        alarm(app, SdcardAlarmScheduler.SDCARD_ALARM_ACTION).send();
        ShadowLooper.idleMainLooper();
        assertEquals("Less than 15% of storage is free", shadowOf(nm).getNotification(12).tickerText.toString());
    }
}
