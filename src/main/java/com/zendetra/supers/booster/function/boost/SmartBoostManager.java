/*
 * Runs the smart boost that happens while the screen is off. It listens on the event bus for
 * screen and switch changes, registers receivers for its alarm action and for user unlock, and
 * reads both switches at construction. When the screen turns off with the boost switch on, it sets
 * a ten-minute wakeup alarm. The alarm starts a root-mode app load whose callback stores the freed
 * RAM. On the next unlock, with the toast switch on, a valid stored size is toasted and then reset
 * to -1.
 */
package com.zendetra.supers.booster.function.boost;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.FlagReader;
import com.zendetra.supers.booster.event.SwitchState;
import com.zendetra.supers.booster.event.FlagReaderAlt;
import com.zendetra.supers.booster.function.toast.SleepReleaseToast;
import com.zendetra.supers.booster.guard.AppPreferences;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * 智能加速管理类，接收各种可能触发智能加速的中断
 */
public class SmartBoostManager {
    private Context context;

    /** 智能加速开关是否开启 */
    private boolean boostSwitchOn;

    /** 息屏释放的 Toast 开关是否开启 */
    private boolean toastSwitchOn;

    private static SmartBoostManager instance;

    public SmartBoostManager(Context context) {
        this.context = context;
        // Registration lets the onEventMainThread handlers below receive SwitchState, FlagReader
        // and FlagReaderAlt events.
        BCleanerApplication.getEventBus().register(this);

        /* 接收定时加速的广播 */
        registerAlarmReceiver();

        /* 接收解锁的广播 */
        registerUnlockReceiver();
        // If AppComponents or its preferences are null, both switches stay false.
        loadSwitches();
    }
    public static void init(Context context) {
        instance = new SmartBoostManager(context);
    }

    //获取开关的配置
    private void loadSwitches() {
        AppComponents appComponents = AppComponents.getInstance();
        if (null != appComponents) {
            AppPreferences appPreferences = appComponents.getAppPreferences();
            if (null != appPreferences) {
                this.boostSwitchOn = appPreferences.isSmartBoost();
                this.toastSwitchOn = appPreferences.isSmartBoostResult();
            }
        }
    }

    //接收定时加速的广播
    private void registerAlarmReceiver() {
        BroadcastReceiver smartBoostReceiver = new AlarmReceiver(this);
        // This action string must equal the one in createAlarmIntent, or the alarm never reaches
        // this receiver.
        IntentFilter filter = new IntentFilter("com.zendetra.supers.booster.function.boost.SmartBoostManager.action.alarm");
        this.context.registerReceiver(smartBoostReceiver, filter);
    }


    private void registerUnlockReceiver() {
        BroadcastReceiver unlockReceiver = new UnlockReceiver(this);
        this.context.registerReceiver(unlockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    //接收息屏亮屏的广播
    public void onEventMainThread(SwitchState switchState) {
        // Turning the screen on only logs; an alarm set earlier stays scheduled.
        if (switchState.isEnabled()) {
            // 亮屏状态，不做操作
            Loger.d("SmartBoostManager", "screen on, toast switch open? " + toastSwitchOn);
        } else {
            // 息屏状态
            if (boostSwitchOn) {
                //息屏 10 分钟后触发智能加速
                setSmartBoostAlarm(10 * 60 * 1000);
            }
            Loger.d("SmartBoostManager", "screen off, boost switch open? " + boostSwitchOn);
        }
    }

    //接收加速开关状态变化的广播
    public void onEventMainThread(FlagReader flagReader) {
        boostSwitchOn = flagReader.isSet();
        // Reports a statistics event on every boost-switch change, whether the switch turns on or
        // off.
        StatisticsReporter.report("out_open_cli");
        Loger.d("SmartBoostManager", "you switch boost: " + boostSwitchOn);


    }

    //接收息屏toast开关状态变化的广播
    public void onEventMainThread(FlagReaderAlt flagReader) {
        toastSwitchOn = flagReader.isSet();
        Loger.d("SmartBoostManager", "you switch toast: " + toastSwitchOn);
    }

    //设置智能加速定时器
    private void setSmartBoostAlarm(long triggerDelay) {
        AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        // Cancels any alarm that matches this intent before setting the new one.
        alarmManager.cancel(createAlarmIntent());
        // RTC_WAKEUP fires at wall-clock time now plus the delay, waking the device if needed.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + triggerDelay, createAlarmIntent());
    }

    private PendingIntent createAlarmIntent() {
        Intent intent = new Intent("com.zendetra.supers.booster.function.boost.SmartBoostManager.action.alarm");
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
    }

    final void onSmartBoostAlarm() {
        final FloatWindowBooster booster = BoostManager.getInstance().getAccessibilityBoost();
        booster.setCallback(callback);
        // The booster is shared, so root mode and the callback are set again before each
        // alarm-triggered load.
        booster.setRootMode(true);
        booster.loadRunningApps();
        StatisticsReporter.report("out_spe_cli");

    }

    //保存上一次定时加速的内存数值，-1 表示无效
    void setLockScreenRamSize(float ramSize) {
        // The cast truncates, so 1.9 is stored as 1.
        AppComponents.getInstance().getSettingsCache().putInt("key_smart_boost_lock_screen_ram_size", (int) ramSize);
    }

    //获取上一次的定时加速的内存，如无，返回 -1
    private int getLockScreenRamSize() {
        int size = AppComponents.getInstance().getSettingsCache().getInt("key_smart_boost_lock_screen_ram_size", -1);
        return size;
    }

    //传入的 ramSize 是否有效（根据约定，-1 无效）
    private boolean isRamSizeValid(int ramSize) {
        return ramSize != -1;
    }

    //解锁广播回调可在该处检查是否显示 Toast
    final void onUnlock() {
        // With the toast switch off, the stored size is left unchanged.
        if (toastSwitchOn) {
            int ramSize = getLockScreenRamSize();
            if (isRamSizeValid(ramSize)) {
                showToast(ramSize);
            }
            // 重置为无效值，防止重复弹框
            setLockScreenRamSize(-1);
        }
    }

    private void showToast(int ramSize) {
        new SleepReleaseToast().showSleepToast(ramSize);

        Loger.d("SmartBoostManager", "toast appears");
        StatisticsReporter.report("out_res_pop");
    }

    /**
     * Field initializers run before the constructor body, so the callback exists before any alarm
     * can arrive; every alarm reuses this one instance.
     */
    private final FloatWindowBooster.BoostCallback callback = new SmartBoostCallback(this);
}
