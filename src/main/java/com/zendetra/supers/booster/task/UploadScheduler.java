/*
 * Drives periodic background reporting through one-shot AlarmManager broadcasts. The constructor
 * registers TaskReceiver for three custom actions plus connectivity changes, arms the basic-data
 * and daily-active alarms for 15 s, and arms a one-hour alarm while the stored uploadNow flag is
 * true. Each broadcast posts a small Runnable to BCleanerApplication's short-task queue, which
 * calls back into this class. The two schedule methods do their work once six hours have passed
 * since a stored timestamp, then set their next alarm, so each chain keeps itself going. A
 * network-down mark recorded during a basic upload makes the next connectivity change retry at
 * once.
 */
package com.zendetra.supers.booster.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.core.NamedThread;
import com.zendetra.supers.booster.firebase.FirebaseTracker;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.preferences.PreferencesManager;

import java.util.HashMap;

public final class UploadScheduler
{
    /**
     * Any exception during dispatch is caught and logged, including a null action failing equals;
     * actions not listed here are ignored. The scheduler field gives the task classes access to
     * the enclosing scheduler.
     */
    class TaskReceiver extends BroadcastReceiver
    {
        final UploadScheduler scheduler;

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            Log.i("TaskReceiver", (new StringBuilder()).append("action = ").append(action).toString());
            try
            {
                if (action.equals("android.net.conn.CONNECTIVITY_CHANGE"))
                {
                    BCleanerApplication.postToShortTask(new RetryFailedUploadTask(this));
                    return;
                }
                if (action.equals("upload_base_static_data"))
                {
                    BCleanerApplication.postToShortTask(new BasicUploadTask(this));
                    return;
                }
                if (action.equals("upload_one_hour"))
                {
                    BCleanerApplication.postToShortTask(new DisableUploadNowTask(this));
                    return;
                }
                if (action.equals("daily_active"))
                {
                    BCleanerApplication.postToShortTask(new DailyActiveTask(this));
                    return;
                }
            }
            catch (Exception e)
            {
                action = (new StringBuilder()).append("TaskReceiver onReceive err, action = ").append(action).toString();
                Log.i("ggheart", action);
            }
        }

        /**
         * Private, so only UploadScheduler creates the receiver, binding it to its own instance.
         */
        private TaskReceiver()
        {
            scheduler = UploadScheduler.this;
        }
    }


    /**
     * Package-private because DisableUploadNowTask reads it to reach preferences.
     */
    Context context;
    /**
     * Holds at most one PendingIntent per action, the one most recently set, so that cancelAlarm
     * can find it.
     */
    private final HashMap<String, PendingIntent> pendingIntents = new HashMap<String, PendingIntent>(2);
    private AlarmManager alarmManager;
    private Handler handler;
    private TaskReceiver receiver;
    /**
     * Mirrors the stored "sp_upload_now_key" value; DisableUploadNowTask sets both to false.
     */
    boolean uploadNow;

    public UploadScheduler(Context appContext)
    {
        handler = new TaskHandler(this, Looper.getMainLooper());
        context = appContext;
        // "alarm" is the value of Context.ALARM_SERVICE.
        alarmManager = (AlarmManager)appContext.getSystemService("alarm");
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("upload_base_static_data");
        intentfilter.addAction("upload_one_hour");
        intentfilter.addAction("daily_active");
        intentfilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new TaskReceiver();
        context.registerReceiver(receiver, intentfilter);
        // Defaults to true, so on a first run with nothing stored the one-hour alarm is armed.
        uploadNow = PreferencesManager.getDefaultSharedPreference(appContext).getBoolean("sp_upload_now_key", true);
        if (uploadNow)
        {
            // 0x36ee80 is 3,600,000 ms, one hour.
            scheduleAlarm(0x36ee80L, "upload_one_hour");
        }
        // 15000 ms, so both periodic checks run about 15 s after construction and then rearm
        // themselves.
        scheduleAlarm(15000L, "upload_base_static_data");
        scheduleAlarm(15000L, "daily_active");
    }

    /**
     * delay is relative and is turned into wall-clock time; for example, 15000 at time T fires at
     * T + 15000 ms. A flags value of -1 leaves the intent flags untouched. On an exception the
     * alarm is not set and only a log line is written.
     */
    private void scheduleAlarm(long delay, String action, int flags)
    {
        try
        {
            cancelAlarm(action);
            delay = System.currentTimeMillis() + delay;
            Intent intent = new Intent(action);
            if (flags != -1)
            {
                intent.setFlags(flags);
            }
            // PendingIntents whose intents match return the same instance, so this cancel clears
            // any earlier alarm for the action even if the map has lost it.
            PendingIntent pendingintent = PendingIntent.getBroadcast(context, 0, intent, 0);
            alarmManager.cancel(pendingintent);
            // Type 0 is AlarmManager.RTC, a wall-clock alarm that does not wake the device.
            alarmManager.set(0, delay, pendingintent);
            // Replaces any earlier entry for the action, keeping one entry per action.
            pendingIntents.put(action, pendingintent);
            return;
        }
        catch (Exception e)
        {
            String message = (new StringBuilder()).append("startAlarmTask error action = ").append(action).toString();
            Log.i("ggheart", message);
        }
    }

    /**
     * Schedules the alarm without setting intent flags.
     */
    private void scheduleAlarm(long delay, String action)
    {
        try
        {
            scheduleAlarm(delay, action, -1);
            return;
        }
        catch (Exception e)
        {
            String message = (new StringBuilder()).append("startAlarmTask error action = ").append(action).toString();
            Log.i("ggheart", message);
        }
    }

    /**
     * Before AppComponents is initialized the upload is deferred to the first AdInitEvent. Each
     * such call registers another listener, so repeated early calls start repeated uploads.
     */
    public void uploadBasicInfo()
    {
        if (AppComponents.getInstance().isInitialized())
        {
            startUploadBasicInfo();
            return;
        } else
        {
            BCleanerApplication.getEventBus().register(new BasicInfoUploadListener(this));
            return;
        }
    }

    /**
     * With no network, a failure mark is stored, but the upload attempt and timestamp still go
     * ahead; the mark makes the next connectivity change redo the upload. Worked case: the last
     * upload was 2 h ago, so elapsed is 7,200,000 ms and the next alarm is set for 14,400,000 ms
     * (4 h).
     */
    final void scheduleBasicStaticUpload()
    {
        long lastUpload;
        long uploadPeriod;
        if (!Machine.isNetworkOK(context))
        {
            PreferencesManager preferencesmanager = PreferencesManager.getDefaultSharedPreference(context);
            preferencesmanager.edit();
            preferencesmanager.putBoolean("sp_upload_fail_key", true);
            preferencesmanager.commit();
        }
        // 21,600,000 ms is six hours.
        uploadPeriod = 21600000L;
        long currentTime = System.currentTimeMillis();
        lastUpload = getStoredTime("sp_upload_basic_key");
        // Despite its name, this holds the time elapsed since the stored stamp.
        long nextUpload = currentTime - lastUpload;
        // Uploads when nothing is stored, when six hours have passed, or when elapsed is zero or
        // negative (the clock moved backwards). The next alarm is then set a full six hours ahead.
        if (lastUpload == 0L || nextUpload >= uploadPeriod || nextUpload <= 0L)
        {
            uploadBasicInfo();
            saveStoredTime("sp_upload_basic_key", currentTime);

        } else {
            // Leaves only the remainder of the six-hour period before the next check.
            uploadPeriod -= nextUpload;
        }

        // Rearms unconditionally, so the chain continues whether or not an upload happened.
        scheduleAlarm(uploadPeriod, "upload_base_static_data");
    }

    /**
     * Follows the same six-hour rule as scheduleBasicStaticUpload with its own timestamp key, and
     * reports through FirebaseTracker instead of uploading.
     */
    final void scheduleDailyActive()
    {
        long lastUpload;
        long uploadPeriod;
        uploadPeriod = 21600000L;
        long currentTime = System.currentTimeMillis();
        lastUpload = getStoredTime("sp_upload_daily_active");
        long nextUpload = currentTime - lastUpload;

        if (lastUpload == 0L || nextUpload >= uploadPeriod || nextUpload <= 0L)
        {
            FirebaseTracker.trackDailyActive();
            saveStoredTime("sp_upload_daily_active", currentTime);
        } else {
            uploadPeriod -= nextUpload;
        }
        scheduleAlarm(uploadPeriod, "daily_active");
    }

    /**
     * Acts only when a failure mark exists. It clears the mark and zeroes the stamp so that
     * scheduleBasicStaticUpload uploads at once, which also resets the six-hour alarm. If the
     * network is still down, the mark is set again for the next change.
     */
    final void retryFailedUpload()
    {
        PreferencesManager preferencesmanager = PreferencesManager.getDefaultSharedPreference(context);
        if (preferencesmanager.getBoolean("sp_upload_fail_key", false))
        {
            preferencesmanager.edit();
            preferencesmanager.putBoolean("sp_upload_fail_key", false);
            preferencesmanager.commit();
            saveStoredTime("sp_upload_basic_key", 0L);
            scheduleBasicStaticUpload();
        }
    }

    public synchronized void cancelAlarm(String action)
    {
        // AlarmManager.cancel throws on a null PendingIntent from target SDK 24 on, and an action
        // is not in the map until its first alarm is set.
        if (pendingIntents != null && alarmManager!=null && pendingIntents.get(action) != null)
        {
            alarmManager.cancel(pendingIntents.get(action));
            pendingIntents.remove(action);
        }
    }

    /**
     * Returns 0 when the key is missing or no preferences are available; callers treat 0 as never
     * done.
     */
    private long getStoredTime(String key)
    {
        PreferencesManager preferencesmanager = PreferencesManager.getDefaultSharedPreference(context);
        if (preferencesmanager != null)
        {
            return preferencesmanager.getLong(key, 0L);
        } else
        {
            return 0L;
        }
    }

    /**
     * Persists with commit; nothing is stored when no preferences object is returned.
     */
    private void saveStoredTime(String key, long time)
    {
        PreferencesManager preferencesmanager = PreferencesManager.getDefaultSharedPreference(context);
        if (preferencesmanager != null)
        {
            preferencesmanager.putLong(key, time);
            preferencesmanager.commit();
        }
    }

    /**
     * Starts a new thread on every call.
     */
    final void startUploadBasicInfo()
    {
        (new NamedThread("uploadBasicInfo", new BasicInfoUploadTask(this))).start();
    }

}
