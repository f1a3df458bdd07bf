/*
 * Migrates the app's SQLite schema and related preferences from a stored older version to a newer
 * one, one version at a time. upgradeDb first records in the default preferences that an upgrade
 * happened. Then, for each version from the old one up to but not including the new one, it uses
 * reflection to find the method here whose DatabaseVersion annotation names that version, and
 * calls it with the open database. Steps run strictly in ascending order, so later steps can rely
 * on earlier ones, as when game_boost_box_table is created by the old=7 step and extended by the
 * old=11 step. A missing or failing step is logged, and the loop carries on.
 */
package com.zendetra.supers.booster.database.upgrade;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.zendetra.supers.booster.ad.AdTestPlanInitializer;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.database.BaseDatabaseHelper;
import com.zendetra.supers.booster.database.DatabaseVersion;
import com.zendetra.supers.booster.database.SQLiteHelpers;
import com.zendetra.supers.booster.database.tables.AntiPeepTable;
import com.zendetra.supers.booster.database.tables.AppLaunchStatisticsTable;
import com.zendetra.supers.booster.database.tables.AppLockTable;
import com.zendetra.supers.booster.database.tables.AppUsageStatsTable;
import com.zendetra.supers.booster.database.tables.CleanScanOvertimeTable;
import com.zendetra.supers.booster.database.tables.GameBoostBoxTable;
import com.zendetra.supers.booster.database.tables.GameLibTable;
import com.zendetra.supers.booster.database.tables.IgnoreGameTable;
import com.zendetra.supers.booster.database.tables.MsgTable;
import com.zendetra.supers.booster.function.powersaving.charge.ChargeHolderStore;
import com.zendetra.supers.booster.guard.AppPreferences;
import com.zendetra.supers.booster.util.BCleanerUtil;
import com.zendetra.supers.booster.util.MathUtil;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.util.preferences.PreferencesManager;

import java.lang.reflect.Method;

/**
 * Each upgrade step is a public method taking only a SQLiteDatabase and annotated with the version
 * it upgrades from; upgradeDb finds steps by that annotation alone, so a new step needs no
 * registration.
 */
public class DatabaseUpgrader extends BaseDatabaseHelper.UpgradeHelper {

    public DatabaseUpgrader(Context context) {
        super(context);
    }

    /**
     * Drives the steps: for oldVersion 3 and newVersion 6 it runs the steps annotated old=3, 4 and
     * 5, in that order. Whatever the steps do, it always returns false.
     */
    @Override
    public boolean upgradeDb(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The flag is written before any step runs, so it is set even if every step later fails.
        markDatabaseUpgraded();
        // getDeclaredMethods lists only methods declared in this class, not inherited ones, and is
        // fetched once for the whole loop.
        Method[] methods = this.getClass().getDeclaredMethods();
        // run the step annotated for each version in turn
        while (oldVersion < newVersion) {
            Method upgradeTaskMethod = null;
            for (Method method : methods) {
                if (method.isAnnotationPresent(DatabaseVersion.class)) {
                    DatabaseVersion ann = method.getAnnotation(DatabaseVersion.class);
                    // The first match wins, and getDeclaredMethods returns methods in no
                    // guaranteed order. If two methods ever carried the same old value, which one
                    // ran would be unpredictable.
                    if (oldVersion == ann.old()) {
                        upgradeTaskMethod = method;
                        break;
                    }
                }
            }
            if (upgradeTaskMethod != null) {
                try {
                    // invoke passes db as the single argument. An exception thrown inside a step
                    // arrives wrapped in InvocationTargetException, and a mismatched signature
                    // raises IllegalArgumentException; the catch below handles both.
                    upgradeTaskMethod.invoke(this, db);
                    Loger.d("upgrade oldVersion: " + oldVersion + ", newVersion : " + newVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("DatabaseUpgrade", "找不到升级数据库版本的方法, oldVersion: " + oldVersion + ", newVersion : " + newVersion);
            }
            // The version advances even when no step was found or the step threw, so a failed step
            // is not retried, and its partial effects stay in place.
            oldVersion++;
        }
        return false;
    }

    private void markDatabaseUpgraded() {
        // 标记数据库已经升级过
        PreferencesManager preferences = PreferencesManager.getDefaultSharedPreference(mContext);
        // Writes here follow the sequence edit, put, then commitImmediate, and the steps below use
        // the same pattern.
        preferences.edit();
        preferences.putBoolean("key_data_base_upgraded", true);
        preferences.commitImmediate();
    }

    @DatabaseVersion(old = 1)
    public void upgrade1To2(SQLiteDatabase db) {
        Loger.d("upgrade1To2");
        db.execSQL("CREATE TABLE IF NOT EXISTS [app_launch_statistics_table] (id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, launch_count INTEGER, last_launch_time TEXT, total_use_time INTEGER)");
        // Fills the table just created, using the same db handle that the upgrade is working on.
        AppLaunchStatisticsTable.initLaunchStatistics(BCleanerApplication.getAppContext(),db);
    }

    @DatabaseVersion(old = 2)
    public void upgrade2To3(SQLiteDatabase db) {
        Loger.d("upgrade2To3");
        db.execSQL("CREATE TABLE IF NOT EXISTS [accessibility_ignore_list_table] (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, UNIQUE (package_name) ON CONFLICT REPLACE)");
    }

    @DatabaseVersion(old = 3)
    public void upgrade3To4(SQLiteDatabase db) {
        Loger.d("upgrade3To4");
        String key = "notificationtoggle";
        String sql = "key=?";
        String[] selectionArgs = new String[]{key};
        // Reads the single settings row whose key column equals notificationtoggle.
        Cursor cursor = db.query("settings", new String[]{"key", "value"}, sql, selectionArgs, null, null, null);
        String value = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // If the value column were absent, getColumnIndex would return -1 and
                    // getString would throw; the catch leaves value null in that case.
                    value = cursor.getString(cursor.getColumnIndex("value"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        // TextUtils.isEmpty is true for both null and "", so this runs when the row is missing or
        // its value is empty.
        if(TextUtils.isEmpty(value)){
            ContentValues contentValues = new ContentValues();
            contentValues.put("key",key);
            contentValues.put("value","false");
            // This is an upsert: update the existing row if there is one, otherwise insert it. A
            // missing row gives ret 0 and takes the insert path.
            int ret = db.update("settings", contentValues, sql, selectionArgs);
            if (ret < 1) {
                db.insert("settings",null,contentValues);
            }
        }
    }

    @DatabaseVersion(old = 4)
    public void upgrade4To5(SQLiteDatabase db) {
        Loger.d("upgrade4To5");
        PreferencesManager preferences = PreferencesManager.getDefaultSharedPreference(mContext);
        preferences.edit();
        preferences.putBoolean("key_ad_test_user_before_version_code_21", true);
        preferences.commitImmediate();
    }

    /**
     * Steps with no work still need an annotated method, or upgradeDb logs the not-found error for
     * that version.
     */
    @DatabaseVersion(old = 5)
    public void upgrade5To6(SQLiteDatabase db) {
        Loger.d("upgrade4To5");
    }

    @DatabaseVersion(old = 6)
    public void upgrade6To7(SQLiteDatabase db) {
        Loger.d("upgrade6To7");
    }

    @DatabaseVersion(old = 7)
    public void upgrade7To8(SQLiteDatabase db) {
        Loger.d("upgrade7To8");
        // The game library table is created and imported before the ignore and boost-box tables,
        // within one step.
        db.execSQL(GameLibTable.createSql);
		GameLibTable.importGameLibs(mContext, db);
        db.execSQL(IgnoreGameTable.createSql);
        db.execSQL(GameBoostBoxTable.createSql);
    }

    @DatabaseVersion(old = 8)
    public void upgrade8To9(SQLiteDatabase db) {
        Loger.d("upgrade8To9");
        db.execSQL("CREATE TABLE IF NOT EXISTS [cpu_use] (_id INTEGER PRIMARY KEY AUTOINCREMENT,package_name TEXT,mark_time NUMERIC DEFAULT 0,running_time NUMERIC DEFAULT 0,total_time NUMERIC DEFAULT 0,UNIQUE (package_name) ON CONFLICT REPLACE)");
        db.execSQL("CREATE TABLE IF NOT EXISTS [cpu_problem] (_id INTEGER PRIMARY KEY AUTOINCREMENT,package_name TEXT,cpu_usage NUMERIC DEFAULT 0,UNIQUE (package_name) ON CONFLICT REPLACE)");
        db.execSQL(CleanScanOvertimeTable.createSql);
        AdTestPlanInitializer.initFPlanInstallTime(mContext, true);
        AppPreferences.saveSettingRow(db, "cpu_notice", "true");
    }

    @DatabaseVersion(old = 9)
    public void upgrade9To10(SQLiteDatabase db) {
        Loger.d("upgrade9To10");
        AdTestPlanInitializer.initGPlanInstallTime(mContext, true);
        PreferencesManager pre = PreferencesManager.getDefaultSharedPreference(mContext);
        // -1 is the fallback when the key was never written, and in that case the stored time is
        // left untouched.
        long fPlanInstallTime = pre.getLong("key_ad_test_f_plan_installed_time", -1L);
        if( fPlanInstallTime != -1 ) {
            // A positive difference means the stored time is later than now. For example, a time 5
            // days ahead becomes 25 days in the past after the subtraction below.
            long timeDiffInMillisecond = fPlanInstallTime - System.currentTimeMillis();
            if (timeDiffInMillisecond > 0) { // install time lies in the future: move it back 30 days
                fPlanInstallTime -= 2592000000L;
            }
            pre.edit();
            // Only this branch calls edit, and the puts below share the single commitImmediate at
            // the end.
            pre.putLong("key_ad_test_f_plan_installed_time", fPlanInstallTime);
        }

        pre.putInt("key_shuffle_mainactivity_onresume_times", 0);
        pre.putBoolean("key_shuffle_entrance_has_click", false);
        pre.putBoolean("key_shuffle_entrance_menu_has_click", false);
        pre.commitImmediate();
    }

    @DatabaseVersion(old = 10)
    public void upgrade10To11(SQLiteDatabase db) {
        Loger.d("upgrade10To11");
        AdTestPlanInitializer.initHPlanInstallTime(mContext, true);
    }

    @DatabaseVersion(old = 11)
    public void upgrade11To12(SQLiteDatabase db) {
        Loger.d("upgrade11To12");
        // Both new columns default to the text "0", since String.valueOf(0L) and String.valueOf(0)
        // both yield "0". The folder-shortcut flag is then reset to false.
        SQLiteHelpers.addColumn(db, "game_boost_box_table", "add_time", "REAL", String.valueOf(0L));
        SQLiteHelpers.addColumn(db, "game_boost_box_table", "use_count", "INTEGER", String.valueOf(0));
        PreferencesManager pre = PreferencesManager.getDefaultSharedPreference(mContext);
        pre.edit();
        pre.putBoolean("key_game_box_folder_shortcut_auto_created", false);
        pre.commitImmediate();
    }

    @DatabaseVersion(old = 12)
    public void upgrade12To13(SQLiteDatabase db) {
        Loger.d("upgrade12To13");
        // These tables build on nothing from earlier steps, so their order within the step does
        // not matter.
        db.execSQL(AppLockTable.createSql);
        db.execSQL("CREATE TABLE IF NOT EXISTS [cpu_thief] (_id INTEGER PRIMARY KEY AUTOINCREMENT,package_name TEXT,cpu_usage NUMERIC DEFAULT 0,cpu_record_count NUMERIC DEFAULT 0,UNIQUE (package_name) ON CONFLICT REPLACE)");
    }

    @DatabaseVersion(old = 13)
    public void upgrade13To14(SQLiteDatabase db) {
        Loger.d("upgrade13To14");
        PreferencesManager preferences = PreferencesManager.getDefaultSharedPreference(mContext);
        preferences.edit();
        // A fixed false is written regardless of any earlier toggle state.
        preferences.putBoolean("key_notification_toggle_enable_v2", false);
        preferences.commitImmediate();
    }

    @DatabaseVersion(old = 14)
    public void upgrade14To15(SQLiteDatabase db) {
        Loger.d("upgrade14To15");
        // Duplicate-photo rows are unique by path, and inserting an existing path replaces its row
        // instead of failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS [duplicate_photo] (_id INTEGER PRIMARY KEY AUTOINCREMENT,path TEXT,photo_time TEXT,photo_timestamp NUMERIC DEFAULT 0,photo_width NUMERIC DEFAULT 0,photo_height NUMERIC DEFAULT 0,photo_size NUMERIC DEFAULT 0,flash TEXT,orientation TEXT,white_balance TEXT,row_index NUMERIC DEFAULT 0,can_show NUMERIC DEFAULT 1,photo_phash TEXT,UNIQUE (path) ON CONFLICT REPLACE)");
        PreferencesManager preferences = PreferencesManager.getDefaultSharedPreference(mContext);
        preferences.edit();
        // Both steps old=14 and old=15 stamp an installed time with the current clock, and
        // key_ab_test_user is written in the old=14 through old=17 steps.
        preferences.putLong("key_game_ad_notify_installed_time", System.currentTimeMillis());
        preferences.putString("key_ab_test_user", "");
        preferences.commitImmediate();
    }

    @DatabaseVersion(old = 15)
    public void upgrade15To16(SQLiteDatabase db) {
        Loger.d("upgrade15To16");

        // These four applock tables are created with no primary keys or unique constraints.
        db.execSQL("create table applock_secure (key text, value text)");
        db.execSQL("create table applock_locker (componentname text)");
        db.execSQL("create table applock_sense (id numeric, title text, has_delete numeric, has_editer numeric, isAllLocked numeric, isAllUnlocked numeric, action text, position numeric)");
        db.execSQL("create table applock_sense_item (scene_id numeric,componentname text)");

        PreferencesManager preferences = PreferencesManager.getDefaultSharedPreference(mContext);
        preferences.edit();
        preferences.putLong("key_app_ad_notify_installed_time", System.currentTimeMillis());
        preferences.putString("key_ab_test_user", "");
        preferences.commitImmediate();
    }

    @DatabaseVersion(old = 16)
    public void upgrade16To17(SQLiteDatabase db) {
        Loger.d("upgrade16To17");
        db.execSQL(MsgTable.createSql);
        PreferencesManager preferences = PreferencesManager.getDefaultSharedPreference(mContext);
        preferences.edit();
        preferences.putString("key_ab_test_user", "");
        preferences.commitImmediate();
    }

    @DatabaseVersion(old = 17)
    public void upgrade17To18(SQLiteDatabase db) {
        Loger.d("upgrade17To18");
        PreferencesManager preferences = PreferencesManager.getDefaultSharedPreference(mContext);
        int powerSavingGuidePopTimes = preferences.getInt("key_power_saving_guide_pop_times", 0);
        // A pop count above zero means the power-saving guide was shown at least once.
        boolean genglePowerCharge = powerSavingGuidePopTimes > 0;
        boolean hasOperate = preferences.getBoolean("setting_charge_has_operate", false);
        preferences.edit();
        // Only users who never touched the charge setting and never saw the guide are changed;
        // everyone else keeps their existing charge settings.
        if (!hasOperate && !genglePowerCharge) {
            // nextInt(2) yields 0 or 1, and the draw splits eligible users between turning the
            // charge feature on and recording it as off. Both outcomes store the choice in the
            // settings table through saveSettingRow.
            boolean is50Percent = MathUtil.RANDOM.nextInt(2) == 1;
            if (is50Percent) {
                preferences.putBoolean("setting_charge_has_operate", true);
                // Enabling involves both the static setEnabled flag and a shouldShow call on a new
                // store, in addition to marking the setting as operated.
                ChargeHolderStore store = new ChargeHolderStore(mContext, "", true);
                ChargeHolderStore.setEnabled(true);
                store.shouldShow();
                AppPreferences.saveSettingRow(db, "key_charge", "true");
            } else {
                AppPreferences.saveSettingRow(db, "key_charge", "false");
            }
        }
        preferences.putString("key_ab_test_user", "");
        preferences.commitImmediate();
    }

    @DatabaseVersion(old = 18)
    public void upgrade18To19(SQLiteDatabase db) {
        Loger.d("upgrade18To19");
        PreferencesManager preferences = PreferencesManager.getDefaultSharedPreference(mContext);
        boolean powerChargeFunctionEnable = preferences.getBoolean("key_power_charge_function_enable", false);
        preferences.edit();
        // When the flag is already true nothing is put, and the commit below has no new values to
        // write.
        if (!powerChargeFunctionEnable) {
            preferences.putBoolean("key_power_charge_function_enable", true);
            AppPreferences.saveSettingRow(db, "key_charge", "true");
        }
        preferences.commitImmediate();
    }

    @DatabaseVersion(old = 19)
    public void upgrade19To20(SQLiteDatabase db) {
        Loger.d("upgrade19To20");
		// Adds two more tables, built from the SQL those table classes supply.
		db.execSQL(AppUsageStatsTable.createSql);
        db.execSQL(AntiPeepTable.createSql);
    }

    @DatabaseVersion(old = 20)
    public void upgrade20To21(SQLiteDatabase db) {
        Loger.d("upgrade20To21");
        PreferencesManager preferences = PreferencesManager.getDefaultSharedPreference(mContext);
        boolean applePlan = preferences.getBoolean("key_ab_test_apple_plan", false);
        preferences.edit();
        // Only users already flagged for the apple plan get a plan name and fixed sampling and
        // test time windows; for others the commit writes nothing.
        if (applePlan) {
            preferences.putString("key_ab_test_test_plan", "plan_apple");
            preferences.putString("key_ab_test_sampling_start_time", "2016-04-12 23:59:00");
            preferences.putString("key_ab_test_sampling_end_time", "2016-04-19 23:59:00");
            preferences.putString("key_ab_test_test_start_time", "2016-04-12 23:59:00");
            preferences.putString("key_ab_test_test_end_time", "2020-04-22 23:59:00");
        }
        preferences.commitImmediate();
    }

    @DatabaseVersion(old = 21)
    public void upgrade21To22(SQLiteDatabase db) {
        Loger.d("upgrade21To22");
        // This step moves files only and leaves the database unchanged.
        BCleanerUtil.moveBoostDir();
    }

    @DatabaseVersion(old = 22)
    public void upgrade22To23(SQLiteDatabase db) {
        Loger.d("upgrade22To23");
        // Notification rows are unique per notification id and tag pair, so re-posting the same
        // pair replaces the stored row.
        db.execSQL("CREATE TABLE IF NOT EXISTS notification_box_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, notification_id INTEGER,notification_tag TEXT,notification_key TEXT,package_name TEXT,title TEXT,content_text TEXT,image_path TEXT,image_res_id INTEGER,post_time INTEGER,checked TEXT,UNIQUE (notification_id,notification_tag) ON CONFLICT REPLACE)");
        db.execSQL("CREATE TABLE IF NOT EXISTS notification_box_intercept_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT,is_intercept TEXT,UNIQUE (package_name) ON CONFLICT REPLACE)");
        // Seeds the intercept table with a fixed list of package names, each with is_intercept
        // '0'. Because package_name is unique with ON CONFLICT REPLACE, rerunning the insert
        // replaces rows instead of failing.
        db.execSQL("INSERT INTO notification_box_intercept_table (package_name, is_intercept) VALUES ('com.snapchat.android', '0'),  ('com.facebook.katana', '0'),  ('com.twitter.android', '0'),  ('jp.naver.line.android', '0'),  ('com.chatous.pointblank', '0'),  ('com.badoo.mobile', '0'),  ('com.sgiggle.production', '0'),  ('co.vine.android', '0'),  ('com.instagram.android', '0'),  ('com.ss.android.article.master', '0'),  ('com.aol.mobile.aolapp', '0'),  ('com.cnn.mobile.android.phone', '0'),  ('com.foxnews.android', '0'),  ('com.mobilesrepublic.appy', '0'),  ('com.google.android.apps.genie.geniewidget', '0'),  ('com.yahoo.mobile.client.android.atom', '0'),  ('flipboard.app', '0'),  ('com.zumobi.msnbc', '0'),  ('com.skype.raider', '0'),  ('com.facebook.orca', '0'),  ('com.google.android.apps.messaging', '0'),  ('com.whatsapp', '0'),  ('com.tencent.mobileqq', '0'),  ('com.tencent.mm', '0'),  ('com.google.android.dialer', '0'),  ('com.google.android.gm', '0'),  ('com.google.android.deskclock', '0'),  ('com.ubercab', '0'),  ('com.linkedin.android', '0'),  ('kik.android', '0'),  ('com.viber.voip', '0'),  ('com.google.android.talk', '0')");
    }

    @DatabaseVersion(old = 23)
    public void upgrade23To24(SQLiteDatabase db) {
        Loger.d("upgrade23To24");
        PreferencesManager preferences = PreferencesManager.getDefaultSharedPreference(mContext);
        preferences.edit();
        // Makes the notification feature visible with a fixed true, whatever was stored before.
        preferences.putBoolean("key_notification_function_visibility", true);
        preferences.commitImmediate();
    }
}
