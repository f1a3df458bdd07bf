package com.zendetra.supers.booster.statistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.os.SystemClock;

import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private static final long SIX_HOURS = 21600000L;

    /**
     * The daily-active alarm records the report once per six hours, kept on the device, and
     * re-arms itself for what is left of the period.
     */
    @Test
    public void dailyActiveIsRecordedOncePerPeriod() {
        TestApp.started();
        fireDailyAlarm();
        TestApp.idleUntil(new AlarmIn(SIX_HOURS));
        assertEquals(1, dailyActiveCount());

        SystemClock.setCurrentTimeMillis(ShadowSystem.currentTimeMillis() + 3600000L);
        fireDailyAlarm();
        TestApp.idleUntil(new AlarmIn(SIX_HOURS - 3600000L));
        assertEquals(1, dailyActiveCount());
    }

    private static void fireDailyAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).fireAlarm(dailyAlarm(app));
    }

    private static int dailyActiveCount() {
        int count = 0;
        for (StatisticsBean bean : StatisticsReporter.getRecords()) {
            if ("fb_daily_active".equals(bean.operationId)) {
                count++;
            }
        }
        return count;
    }

    private static ShadowAlarmManager.ScheduledAlarm dailyAlarm(Application app) {
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (alarm.operation != null
                    && "daily_active".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    private static final class AlarmIn implements Callable<Boolean> {
        private final long delay;

        AlarmIn(long delay) {
            this.delay = delay;
        }

        @Override
        public Boolean call() {
            // Null between the firing and the re-arming.
            ShadowAlarmManager.ScheduledAlarm alarm = dailyAlarm(RuntimeEnvironment.getApplication());
            return alarm != null && alarm.triggerAtTime - ShadowSystem.currentTimeMillis() == delay;
        }
    }
}
