/*
 * Keeps a name-keyed map of settings fetched over HTTP with Volley and refreshes it on an alarm.
 * onStart calls start(0), which registers a broadcast receiver and checks the last-request time
 * stored in the settings cache. If no request has been made yet, or the last one is older than
 * updateInterval, it requests now and arms an eight-hour alarm; otherwise it arms the alarm for
 * the remaining time. Each alarm broadcast requests again and re-arms the alarm. ResponseListener
 * caches the raw response under key and hands it to UpdateRunnable, which parses it into settings;
 * onStop fills settings from the cached copy. Subclasses supply the URL and the parser.
 */
package com.zendetra.supers.booster.function.remotesetting.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.remotesetting.base.item.RemoteSettingItem;
import com.zendetra.supers.booster.guard.ServiceTask;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseRemoteSettingManager extends ServiceTask {

    /**
     * Settings-cache key under which the raw response text is stored; onStop reads it back.
     */
    String key;
    /**
     * Action of the alarm broadcast; it is also carried by RemoteSettingEvent once parsing is
     * done.
     */
    String action;
    /**
     * Settings-cache key holding the time in milliseconds of the last request.
     */
    private String lastUpdateKey;
    SettingsCache preferences;

    private AlarmManager alarmManager;
    private UpdateReceiver receiver;
    /**
     * Eight hours, i.e. 28,800,000 ms; only the staleness check in checkToUpdate reads it.
     */
    private long updateInterval = 1000 * 60 * 60 * 8L;
    protected Context context;

    /**
     * Keyed by item name, so a later item with the same name replaces an earlier one.
     */
    HashMap<String, RemoteSettingItem> settings = new HashMap<>();

    public BaseRemoteSettingManager(Context context,String key,String lastUpdateKey,String action) {
        this.context = context;
        this.key = key;
        this.lastUpdateKey = lastUpdateKey;
        this.action = action;
        preferences = AppComponents.getInstance().getSettingsCache();
    }

    protected HashMap<String, RemoteSettingItem> getSettings() {
        return settings;
    }

    protected abstract String getRequestUrl();

    protected abstract ArrayList<RemoteSettingItem> parseItems(String json);

    /**
     * A non-positive interval keeps the eight-hour default. alarmManager is only assigned here,
     * and scheduleUpdate uses it, so start must run before any alarm is scheduled.
     */
    public void start(long interval) {
        if (interval > 0)
            updateInterval = interval;

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        IntentFilter intentFilter = new IntentFilter();
        // The receiver only gets broadcasts whose action is this literal string, while
        // scheduleUpdate sends action; the two meet only when action equals it, as it does in
        // RemoteSettingManagerV2.
        intentFilter.addAction("action_remote_setting_manager_v2");
        receiver = new UpdateReceiver();
        context.registerReceiver(receiver, intentFilter);
        checkToUpdate();
    }


    class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared with endsWith rather than equals.
            if (null != intent && intent.getAction().endsWith(action)) {
                Loger.i("BaseRemoteSettingManager", "接受到广播，开始联网更新");
                requestUpdate();
                // Re-arming after every broadcast keeps the refresh repeating, because
                // AlarmManager.set fires only once.
                scheduleUpdate(1000 * 60 * 60 * 8L);
            }
        }
    }

    private void checkToUpdate() {
        Loger.i("BaseRemoteSettingManager", "checkToUpdate()");
        long lastUpdateTime = preferences.getLong(lastUpdateKey, 0L);
        // getLong's default of 0 stands for no request ever having been made.
        if (lastUpdateTime == 0) {
            requestUpdate();
            scheduleUpdate(1000 * 60 * 60 * 8L);
            return;
        }
        // Example: with a last request three hours ago and the default interval, diff is
        // 10,800,000 ms, which is below 28,800,000 ms, so the alarm is set five hours ahead.
        long diff = System.currentTimeMillis() - lastUpdateTime;
        if (diff > updateInterval) {
            Loger.i("BaseRemoteSettingManager", "距离上次请求时间已经超过了，联网请求控制数据");
            requestUpdate();
            scheduleUpdate(1000 * 60 * 60 * 8L);
        } else {
            Loger.i("BaseRemoteSettingManager", "距离上次请求时间没有超过，设置定时闹钟");
            // the alarm always uses the default interval, not updateInterval
            long leftTime = 1000 * 60 * 60 * 8L - diff;
            scheduleUpdate(leftTime);
        }
    }

    private void scheduleUpdate(long delay) {
        long nextTime = System.currentTimeMillis() + delay;
        Intent intent = new Intent(action);
        // The same request code and an equal intent give a matching PendingIntent on each call, so
        // AlarmManager.set replaces any pending alarm instead of adding a second one.
        PendingIntent mPendingIntent = PendingIntent
                .getBroadcast(context, 1, intent, 0);
        // RTC_WAKEUP counts in wall-clock time and wakes the device when the alarm fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, nextTime, mPendingIntent);
    }

    // builds the request, adds it to the queue and records the request time
    public void requestUpdate() {
        StringRequest req = new StringRequest(Request.Method.GET, getRequestUrl(),
                new ResponseListener(this), new ErrorListener(this));
        req.setShouldCache(false);
        // Each attempt times out after 5000 ms, with up to 3 retries; a backoff multiplier of 1.0
        // keeps the timeout the same on every retry.
        req.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        RequestQueue queue = BCleanerApplication.getVolleyQueue();
        // When there is no queue the request is dropped, but the request time below is still
        // recorded, so checkToUpdate treats the data as fresh.
        if (queue != null) {
            queue.add(req);
        }
        preferences.putLong(lastUpdateKey, System.currentTimeMillis());
    }

    @Override
    public void onRun() {

    }

    @Override
    public void onStop() {
        // An empty string is passed to parseItems when nothing is cached; a null or empty result
        // leaves settings untouched.
        String value = preferences.getString(key, "");

        ArrayList<RemoteSettingItem> resultList = parseItems(value);
        if (resultList == null || resultList.size() < 1) {
            return;
        }
        for (RemoteSettingItem item : resultList) {
            settings.put(item.getName(), item);
        }
    }

    @Override
    public void onStart() {
        // 0 keeps the default interval.
        start(0);
    }

    /**
     * Parsing and merging are handed to UpdateRunnable through postToShortTask instead of being
     * done inside the Volley callback.
     */
    void parseAndStore(String json) {
        UpdateRunnable runnable = new UpdateRunnable(this, json);
        BCleanerApplication.postToShortTask(runnable);
    }
}
