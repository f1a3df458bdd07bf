/*
 * Keeps the app's user settings in an in-memory AppSettings and mirrors each change into
 * AppDataStore as a string row keyed by setting name. Most setters compare with the cached value
 * first. Only on a real change do they update the cache, persist the row, optionally report a
 * statistic and post an event so other components can react. As a ServiceTask, onStop loads every
 * stored row into the cache and fills first-run defaults, onStart derives the master notification
 * switch and applies privacy overrides, and onRun posts SettingsLoadedEvent. Getters read the
 * cache, and getAppTheme may first reread its own row.
 */
package com.zendetra.supers.booster.guard;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zendetra.supers.booster.abtest.ABTest;
import com.zendetra.supers.booster.appmodel.AppSettings;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.database.AppDataStore;
import com.zendetra.supers.booster.event.PopularEvent;
import com.zendetra.supers.booster.event.BoostRefreshEvent;
import com.zendetra.supers.booster.event.ChargeEvent;
import com.zendetra.supers.booster.event.FloatViewEvent;
import com.zendetra.supers.booster.event.JunkCleaningEvent;
import com.zendetra.supers.booster.event.SettingsLoadedEvent;
import com.zendetra.supers.booster.event.BoostSwitchEvent;
import com.zendetra.supers.booster.event.ScanStateEvent;
import com.zendetra.supers.booster.event.ToggleHolder;
import com.zendetra.supers.booster.event.FlagHolder;
import com.zendetra.supers.booster.event.PremiumCheck;
import com.zendetra.supers.booster.event.TrialCheck;
import com.zendetra.supers.booster.event.NotificationThemeEvent;
import com.zendetra.supers.booster.event.ZSpeedEvent;
import com.zendetra.supers.booster.sync.DataSync;
import com.zendetra.supers.booster.function.cpu.overheat.TemperatureUnit;
import com.zendetra.supers.booster.function.gameboost.model.SortOrder;
import com.zendetra.supers.booster.function.powersaving.charge.ChargeHolderStore;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.privacy.PrivacyUtils;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.BCleanerUtil;

import java.util.HashMap;
import java.util.Locale;

public class AppPreferences extends ServiceTask {

    /**
     * Cache behind every getter; setters keep it and the data store in step, so reads never touch
     * the database except through loadSetting.
     */
    private AppSettings appSettings = new AppSettings();

    private AppDataStore dataStore;
    private Context context;

    public AppPreferences(AppDataStore dataStore, Context context) {
        this.dataStore = dataStore;
        this.context = context;
        // Picks a default temperature unit from the device locale before any stored value is
        // loaded: only an exact match with Locale.US (en_US) gives Fahrenheit, so en_GB or fr_FR
        // give Celsius.
        Configuration configuration = this.context.getResources().getConfiguration();
        Locale locale = configuration.locale;
        if (Locale.US.equals(locale)) {
            appSettings.setTemperatureUnit(TemperatureUnit.Fahrenheit);
        } else {
            appSettings.setTemperatureUnit(TemperatureUnit.Celsius);
        }
    }

    public boolean isFloatViewOn() {
        return appSettings.isFloatViewOn();
    }

    public void setFloatViewOn(boolean on) {
        setFloatViewOn(on, true);
    }

    public void setFloatViewOn(boolean floatViewOn, boolean report) {
        // Unchanged values return early, so repeated calls neither rewrite the row nor post
        // FloatViewEvent again.
        if (floatViewOn != isFloatViewOn()) {
            appSettings.setFloatViewOn(floatViewOn);
            dataStore.putSetting("floatview_on", String.valueOf(floatViewOn));
            BCleanerApplication.postEvent(new FloatViewEvent());
        }
    }


    public boolean isStatusBarHidden() {
        return appSettings.isStatusBarHidden();
    }

    public void setStatusBarHidden(boolean hide) {
        if (hide != isStatusBarHidden()) {
            appSettings.setStatusBarHidden(hide);
            dataStore.putSetting("statusbar_hide", String.valueOf(hide));
            // The statistic records the new hidden state, and listeners are told through
            // ScanStateEvent.
            StatisticsReporter.report("set_float_clock", hide);
            BCleanerApplication.postEvent(new ScanStateEvent());
        }
    }


    public boolean isMemoryBoostNeeded() {
        return this.appSettings.isMemoryBoostNeeded();
    }

    public void setMemoryBoostNeeded(boolean on) {
        setMemoryBoostNeeded(on, true);
    }

    public void setMemoryBoostNeeded(boolean on, boolean report) {
        if (on != isMemoryBoostNeeded()) {
            appSettings.setMemoryBoostNeeded(on);
            dataStore.putSetting("memoryboost_need", String.valueOf(on));
            // With report false the change is still persisted and BoostSwitchEvent still posted;
            // only the statistic is skipped.
            if (report) {
                StatisticsReporter.report("set_mem_open", on);
            }

            BCleanerApplication.postEvent(new BoostSwitchEvent(on));
        }
    }


    public boolean isStorageRunOut() {
        return appSettings.isStorageRunOut();
    }


    public void setStorageRunOut(boolean on) {
        setStorageRunOut(on, true);
    }

    public void setStorageRunOut(boolean on, boolean report) {
        if (on != isStorageRunOut()) {
            appSettings.setStorageRunOut(on);
            // Stored under the key "storge_runout"; existing rows are found only by this exact
            // spelling.
            dataStore.putSetting("storge_runout", String.valueOf(on));
            if (report) {
                StatisticsReporter.report("set_spa_open", on);
            }
            // ToggleHolder carries the new value to listeners.
            BCleanerApplication.postEvent(new ToggleHolder(on));
        }
    }

    public boolean isJunkCleaning() {
        return appSettings.isJunkCleaning();
    }


    public void setJunkCleaning(boolean junkCleaning) {
        if (junkCleaning != isJunkCleaning()) {
            appSettings.setJunkCleaning(junkCleaning);
            dataStore.putSetting("junk_cleaning", String.valueOf(junkCleaning));
            // Reported under "clean_not_open" with the new value, then JunkCleaningEvent carries
            // it to listeners.
            StatisticsReporter.report("clean_not_open", junkCleaning);
            BCleanerApplication.postEvent(new JunkCleaningEvent(junkCleaning));
        }
    }




    public int getJunkFilesNotifySize() {
        return appSettings.getJunkFilesNotifySize();
    }

    public void setJunkFilesNotifySize(int mb) {
        // No change check: each call rewrites the row, e.g. 200 is stored as "200".
        appSettings.setJunkFilesNotifySize(mb);
        dataStore.putSetting("junk_files_notify_size", String.valueOf(mb));
    }

    public int getJunkFilesNotifyInterval() {
        return appSettings.getJunkFilesNotifyInterval();
    }

    public void setJunkFilesNotifyInterval(int hours) {
        // Same unconditional write as the size setter; the value is stored as a decimal string.
        appSettings.setJunkFilesNotifyInterval(hours);
        dataStore.putSetting("junk_files_notify_interval", String.valueOf(hours));
    }

    /**
     * 是否是新用户
     *
     * @return
     */
    public boolean isNewUser() {
        return appSettings.isNewUser();
    }


    public boolean isCpuNotice() {
        return appSettings.isCpuNotice();
    }

    public void setCpuNotice(boolean notice) {
        setCpuNotice(notice, true);
    }

    public void setCpuNotice(boolean notice, boolean report) {
        if (notice != isCpuNotice()) {
            appSettings.setCpuNotice(notice);
            dataStore.putSetting("cpu_notice", String.valueOf(notice));

            if (report) {
                // Entrance "1" means the notice was turned on and "2" off.
                com.zendetra.supers.booster.statistics.events.StatisticsBean stats = StatisticsBean.create();
                stats.operationId = "cpu_set_cli";
                if (notice) {
                    stats.entrance = "1";
                } else {
                    stats.entrance = "2";
                }
                StatisticsReporter.report(stats);
            }
            // Posted through getEventBus().post rather than postEvent, with the new value inside
            // FlagHolder.
            BCleanerApplication.getEventBus().post(new FlagHolder(notice));
        }
    }

    public boolean isNotificationToggle() {
        return appSettings.isNotificationToggle();
    }

    public void setNotificationToggle(boolean show) {
        if (show != isNotificationToggle()) {
            appSettings.setNotificationToggle(show);
            dataStore.putSetting("notificationtoggle", String.valueOf(show));
            // A change to this toggle posts TrialCheck.
            BCleanerApplication.postEvent(new TrialCheck());
        }
    }

    public boolean isNotificationTogglePage() {
        return appSettings.isNotificationTogglePage();
    }

    public void setNotificationTogglePage(boolean show) {
        if (show != isNotificationTogglePage()) {
            appSettings.setNotificationTogglePage(show);
            // Persisted only; no event or statistic follows for this flag.
            dataStore.putSetting("notificationtoggle_page", String.valueOf(show));
        }
    }


    public int getNotificationToggleTheme() {
        return appSettings.getNotificationToggleTheme();
    }

    public void setNotificationToggleTheme(int themeId) {
        if (themeId != getNotificationToggleTheme()) {
            appSettings.setNotificationToggleTheme(themeId);
            // The theme id is stored as a decimal string, and NotificationThemeEvent fires only
            // when the id differs from the cached one.
            dataStore.putSetting("key_notification_toggle_theme", String.valueOf(themeId));
            BCleanerApplication.postEvent(new NotificationThemeEvent());
        }
    }

    public boolean isNotificationToggleZSpeedOn() {
        return appSettings.isNotificationToggleZSpeedOn();
    }

    public void setNotificationToggleZSpeedOn(boolean on) {
        if (on != isNotificationToggleZSpeedOn()) {
            appSettings.setNotificationToggleZSpeedOn(on);
            dataStore.putSetting("key_notification_toggle_zspeed_on", String.valueOf(on));
            BCleanerApplication.postEvent(new ZSpeedEvent());
        }
    }

    public boolean isNotificationTogglePopularOn() {
        return appSettings.isNotificationTogglePopularOn();
    }

    public void setNotificationTogglePopularOn(boolean on) {
        if (on != isNotificationTogglePopularOn()) {
            appSettings.setNotificationTogglePopularOn(on);
            dataStore.putSetting("key_notification_toggle_popular_on", String.valueOf(on));
            BCleanerApplication.postEvent(new PopularEvent());
        }
    }

    public String getUserLang() {
        return appSettings.getUserLang();
    }

    public void setUserLang(String language) {
        // No change check and no event; the string is stored verbatim.
        this.appSettings.setUserLang(language);
        dataStore.putSetting("user_lang", language);
    }


    public boolean isJoinUserExperiencePlan() {
        return appSettings.isJoinUserExperiencePlan();
    }

    public void setJoinUserExperiencePlan(boolean joinUserExperiencePlan) {
        if (this.appSettings.isJoinUserExperiencePlan() != joinUserExperiencePlan) {
            this.appSettings.setJoinUserExperiencePlan(joinUserExperiencePlan);
            dataStore.putSetting("key_join_user_experience_plan", String.valueOf(joinUserExperiencePlan));
            // The reported value comes from PrivacyUtils.isFeatureEnabled(), "1" or "2", not from
            // the argument.
            StatisticsReporter.report("start_set_user", PrivacyUtils.isFeatureEnabled()? "1":"2");
        }
    }

    public void setTemperatureUnit(TemperatureUnit unit) {
        // A null unit is ignored; otherwise the unit is stored by its display name and
        // BoostRefreshEvent is posted.
        if (unit != null && !this.appSettings.getTemperatureUnit().equals(unit)) {
            this.appSettings.setTemperatureUnit(unit);
            dataStore.putSetting("key_temperature_unit", unit.getDisplayName());
            BCleanerApplication.postEvent(new BoostRefreshEvent());
        }
    }

    public TemperatureUnit getTemperatureUnit() {
        return this.appSettings.getTemperatureUnit();
    }

    public boolean isScanMemoryJunk() {
        return this.appSettings.isScanMemoryJunk();
    }

    @Override
    public void onStop() {
        // Loads every row returned by querySettings into the cache; any exception is printed and
        // swallowed, leaving the locale default and other built-in values, and the cursor is
        // closed either way.
        Cursor cursor = null;
        try {
            cursor = dataStore.querySettings();
            appSettings.loadFromCursor(cursor, "settings");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor!=null){cursor.close();}
        }
        // First run only: with no notificationtoggle row loaded, the default is false if either
        // launcher check returns true and true otherwise. It is persisted so the choice is made
        // once.
        if (appSettings.isNullSetting("notificationtoggle")) {

            if (BCleanerUtil.isGoLauncherInstalled(this.context) || BCleanerUtil.isZeroLauncherInstalled(this.context)) {
                appSettings.setNotificationToggle(false);
                dataStore.putSetting("notificationtoggle", String.valueOf(false));
            } else {
                appSettings.setNotificationToggle(true);
                dataStore.putSetting("notificationtoggle", String.valueOf(true));
            }
        }
    }

    @Override
    public void onRun() {
        BCleanerApplication.postEvent(new SettingsLoadedEvent());
    }

    @Override
    public void onStart() {
        // Derives the master switch once, when no row exists: it is true only if all six
        // individual notices are on, e.g. junk cleaning off alone makes it false. The result is
        // persisted.
        if (appSettings.isNullSetting("key_notification_swicth")) {
            if (appSettings.isMemoryBoostNeeded()
                    && appSettings.isCpuNotice() && appSettings.isBootUpNotice()
                    && appSettings.isStorageRunOut() && appSettings.isJunkCleaning()
                    && appSettings.isDeepCachePromote()) {
                appSettings.setNotificationSwitch(true);
                dataStore.putSetting("key_notification_swicth", String.valueOf(true));
            } else {
                appSettings.setNotificationSwitch(false);
                dataStore.putSetting("key_notification_swicth", String.valueOf(false));
            }
        }
        // Without privacy consent and for a non-upgrade user, these features are turned off in the
        // cache only; dataStore is not written, so the stored rows keep their values.
        if (!ABTest.getInstance().isUpGradeUser() && !PrivacyUtils.isPrivacyAgreed()) {
            appSettings.setFloatViewOn(false);
            appSettings.setNotificationToggle(false);
            appSettings.setMemoryBoostNeeded(false);
            appSettings.setStorageRunOut(false);
            appSettings.setCpuNotice(false);

        }
        if (appSettings.isNullSetting("key_charge")) {
        }
        checkSync();
    }


    public void checkSync() {
        if (!isRunning() || DataSync.getInstance().isSyncNeeded()) {
        }
    }

    @Override
    public String toString() {
        // Joins seven raw values with "---"; a key absent from the map prints as "null" through
        // string concatenation.
        HashMap<String, String> setting = this.appSettings.getSettingsMap();
        return setting.get("floatview_on")
                + "---" + setting.get("statusbar_hide")
                + "---" + setting.get("desktop_only")
                + "---" + setting.get("memoryboost_need")
                + "---" + setting.get("storge_runout")
                + "---" + setting.get("junk_cleaning")
                + "---" + setting.get("newautostart_request");
    }

    private void loadSetting(String key) {
        // Reads the single row only while isRunning() is false; a null or empty value leaves the
        // cached one untouched.
        if (!isRunning()) {
            String value = dataStore.getSetting(key);
            if (!TextUtils.isEmpty(value)) {
                appSettings.putSetting(key, value);
            }
        }
    }

    /**
     * Static upsert on the "settings" table: an update by key runs first, and only when it touches
     * zero rows is the row inserted, so a key is never inserted twice here. Exceptions are printed
     * and swallowed, so callers cannot see a failed write.
     */
    public static void saveSettingRow(SQLiteDatabase database, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        String whereClause = "key = ?";
        try {
            boolean updated = database.update("settings", values, whereClause, new String[]{key}) > 0;
            if (!updated) {
                database.insert("settings", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean isSmartBoost() {
        return appSettings.isSmartBoost();
    }

    public boolean isSmartBoostResult() {
        return appSettings.isSmartBoostResult();
    }

    public void setGameSort(SortOrder order) {
        // Null orders are ignored; the order is persisted by its getKey().
        if (order != null && !appSettings.getGameSort().equals(order)) {
            appSettings.setGameSort(order);
            dataStore.putSetting("key_game_sort", order.getKey());
        }
    }

    public SortOrder getGameSort() {
        return appSettings.getGameSort();
    }

    public void setUnlockMode(int pos) {
        // 1 selects number mode and 2 pattern mode; both flags are written so exactly one is true,
        // and any other value changes nothing.
        if (1 == pos) {
            appSettings.setUnlockModeNumber(true);
            appSettings.setUnlockModePattern(false);
            dataStore.putSetting("key_unlock_mode_number", "true");
            dataStore.putSetting("key_unlock_mode_pattern", "false");
        }
        if (2 == pos) {
            appSettings.setUnlockModeNumber(false);
            appSettings.setUnlockModePattern(true);
            dataStore.putSetting("key_unlock_mode_number", "false");
            dataStore.putSetting("key_unlock_mode_pattern", "true");
        }
    }

    public int getUnlockMode() {
        // Number mode wins if both flags are set, and 1 is also returned when neither is set.
        if (appSettings.isUnlockModeNumber()) {
            return 1;
        }
        if (appSettings.isUnlockModePattern()) {
            return 2;
        }
        return  1;
    }

    public void setScreenOffLock(boolean model) {
        // No change check; the row is rewritten on every call.
        appSettings.setScreenOffLock(model);
        dataStore.putSetting("key_screen_off_lock",  String.valueOf(model));
    }

    public boolean isScreenOffLock() {
        return appSettings.isScreenOffLock();
    }

    public int getAppLockIgnorePasswordTimeType() {
        return appSettings.getAppLockIgnorePasswordTimeType();
    }

    public void setAppLockIgnorePasswordTimeType(int type) {
        // Written unconditionally as a decimal string.
        appSettings.setAppLockIgnorePasswordTimeType(type);
        dataStore.putSetting("key_applock_ignore_password_time_type",  String.valueOf(type));
    }

    public String getAppTheme(){
        // Refreshes the theme row from the store before reading, but only while isRunning() is
        // false (see loadSetting).
        this.loadSetting("key_app_theme");
        return this.appSettings.getAppTheme();
    }


    public void setCharge(boolean on) {
        // Only a real change marks the switch as manually operated in the settings cache, persists
        // key_charge, and reports entrance "1" for on or "0" for off.
        if (appSettings.isCharge() != on) {
            //是否手动操作过充电屏保开关
            AppComponents.getInstance().getSettingsCache().putBoolean("setting_charge_has_operate", true);
            this.appSettings.setCharge(on);
            dataStore.putSetting("key_charge", String.valueOf(on));
            com.zendetra.supers.booster.statistics.events.StatisticsBean stats = StatisticsBean.create();
            stats.operationId = "cha_fun_cli";
            if (on) {
                stats.entrance = "1";
            } else {
                stats.entrance = "0";
            }
            // The static setEnabled is applied before shouldShow is called on a freshly built
            // store; the statistic and ChargeEvent follow.
            ChargeHolderStore holderStore = new ChargeHolderStore(context, "", true);
            ChargeHolderStore.setEnabled(on);
            holderStore.shouldShow();
            StatisticsReporter.report(stats);
            BCleanerApplication.postEvent(new ChargeEvent(on));
        }
    }

    public boolean isCharge() {
        return appSettings.isCharge();
    }

    public void setIntruderOn(boolean on) {
        // No change check; always persisted.
        this.appSettings.setIntruderOn(on);
        dataStore.putSetting("key_intruder_is_on", String.valueOf(on));
    }

    public boolean isIntruderOn() {
        return this.appSettings.isIntruderOn();
    }

    public void setTimesToShotIntruder(int times) {
        // Written unconditionally as a decimal string.
        this.appSettings.setTimesToShotIntruder(times);
        dataStore.putSetting("key_times_to_shot_intruder", String.valueOf(times));
    }

    public int getTimesToShotIntruder() {
        return this.appSettings.getTimesToShotIntruder();
    }

    public boolean isBootUpNotice() {
        return appSettings.isBootUpNotice();
    }

    public void setBootUpNotice(boolean bootUpNotice) {
        if (appSettings.isBootUpNotice() != bootUpNotice) {
            appSettings.setBootUpNotice(bootUpNotice);
            dataStore.putSetting("key_boot_up_notice", String.valueOf(bootUpNotice));
            // Reports "1" or "0" from the value just cached, i.e. the new one.
            StatisticsReporter.report("start_set_click", isBootUpNotice() ? "1" : "0");
        }
    }

    public boolean isDeepCachePromote() {
        return appSettings.isDeepCachePromote();
    }

    public void setDeepCachePromote(boolean deepCachePromote) {
        if (appSettings.isDeepCachePromote() != deepCachePromote) {
            appSettings.setDeepCachePromote(deepCachePromote);
            // Persisted only; no event or statistic.
            dataStore.putSetting("key_deep_cache_promote", String.valueOf(deepCachePromote));
        }
    }

    public boolean isNotificationSwitch() {
        return appSettings.isNotificationSwitch();
    }

    public void setNotificationSwitch(boolean notificationSwitch) {
        if (isNotificationSwitch() != notificationSwitch) {
            appSettings.setNotificationSwitch(notificationSwitch);
            dataStore.putSetting("key_notification_swicth", String.valueOf(notificationSwitch));
            // A change posts PremiumCheck through the event bus.
            BCleanerApplication.getEventBus().post(new PremiumCheck());
        }
    }

    public int getMemoryNotifyPct() {
        return appSettings.getMemoryNotifyPct();
    }

    public void setMemoryNotifyPct(int memoryNotifyPct) {
        // Persisted only on change, as a decimal string; no range check is made here.
        if (getMemoryNotifyPct() != memoryNotifyPct) {
            appSettings.setMemoryNotifyPct(memoryNotifyPct);
            dataStore.putSetting("key_memory_notify_pct", String.valueOf(memoryNotifyPct));
        }
    }

    public int getStorageNotifyPct() {
        return appSettings.getStorageNotifyPct();
    }

    public void setStorageNotifyPct(int storageNotifyPct) {
        if (getStorageNotifyPct() != storageNotifyPct) {
            appSettings.setStorageNotifyPct(storageNotifyPct);
            dataStore.putSetting("key_storage_notify_pct", String.valueOf(storageNotifyPct));
        }
    }

}
