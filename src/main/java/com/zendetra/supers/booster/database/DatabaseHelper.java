/*
 * Opens the app database vs_clean_boost.db at schema version 26 through BaseDatabaseHelper, after
 * first renaming a legacy boost.db file so its data carries over. The constructor forces the
 * database open and deletes the file if the base helper has not flagged it valid or if opening
 * throws. onCreate builds every table in one transaction, seeds the ignore list, launch
 * statistics, game library and notification-intercept defaults, then records install times and A/B
 * test settings in preferences. onUpgrade hands versions 1 to 26 to DatabaseUpgrader and restores
 * the default ignore list for databases at version 25 or lower.
 */
package com.zendetra.supers.booster.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zendetra.supers.booster.abtest.ABTestPlan;
import com.zendetra.supers.booster.ad.AdTestPlanInitializer;
import com.zendetra.supers.booster.database.tables.AntiPeepTable;
import com.zendetra.supers.booster.database.tables.AppLaunchStatisticsTable;
import com.zendetra.supers.booster.database.tables.AppLockTable;
import com.zendetra.supers.booster.database.tables.AppUsageStatsTable;
import com.zendetra.supers.booster.database.tables.CleanScanOvertimeTable;
import com.zendetra.supers.booster.database.tables.GameBoostBoxTable;
import com.zendetra.supers.booster.database.tables.GameLibTable;
import com.zendetra.supers.booster.database.tables.IgnoreGameTable;
import com.zendetra.supers.booster.database.tables.IgnoreListTable;
import com.zendetra.supers.booster.database.tables.MsgTable;
import com.zendetra.supers.booster.database.tables.SettingsTable;
import com.zendetra.supers.booster.database.upgrade.DatabaseUpgrader;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.util.preferences.PreferencesManager;

import java.io.File;

public class DatabaseHelper extends BaseDatabaseHelper {

	private Context context;

	public DatabaseHelper(Context context) {
        // The version number 26 is also the upper bound checked in onUpgrade, so both must change
        // together.
        super(context, "vs_clean_boost.db", 26);
		if (Loger.DEBUG) Loger.d("DatabaseHelper", "DatabaseHelper()");
		// Runs before the first getWritableDatabase call below, so that open finds the renamed
		// legacy file rather than starting from an empty one.
		migrateOldDatabase(context);

		// Must be set before the open below, because onCreate and onUpgrade read this field to
		// seed tables and preferences.
		this.context = context;

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // the database file is recreated when the base helper did not mark it as valid
            if (!isDbValid) {
                // The open handle is closed before the file is deleted, then the database is
                // opened again so a new file is created.
                if (db != null)
                    db.close();
                context.deleteDatabase("vs_clean_boost.db");
                db = this.getWritableDatabase();
            }
        } catch (Exception e) {
            // Any failure while opening deletes the file without reopening, so the next open
            // starts with no database file.
            context.deleteDatabase("vs_clean_boost.db");
        }

	}

	/**
	 * 为兼容升级时老数据库文件boost.db的名称，改名为vs_clean_boost.db
     */
	private void migrateOldDatabase(Context context) {
		try {
			File dbFile = context.getDatabasePath("boost.db");
			// getDatabasePath can return a path whose file does not exist, so renaming only
			// happens when the old file is really there.
			boolean isDbFileExist = (null != dbFile && dbFile.exists());
			if (Loger.DEBUG) Loger.d("DatabaseHelper", "DatabaseHelper() isDbFileExist= " + isDbFileExist + " dbFile=" + dbFile);
			if (isDbFileExist) {
				// The new file goes in the same directory as the old one; renameTo returns false
				// on failure and then the old file is left in place.
				boolean renamed = dbFile.renameTo(new File(context.getDatabasePath("boost.db").getParent(), "vs_clean_boost.db"));
				if (Loger.DEBUG) Loger.d("DatabaseHelper", "DatabaseHelper() renamed=" + renamed);
				if (renamed) { // 成功移成功的库后，需要将原数据库文件删除
					// After the main file has moved, deleteDatabase on the old name removes only
					// the companion files still left under that name, such as the journal.
					context.deleteDatabase("boost.db");
				}
			}

		} catch (Exception e) {
			// Migration errors are only logged, so construction continues and opens or creates
			// vs_clean_boost.db anyway.
			Log.e("DatabaseHelper", e.getMessage());
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (Loger.DEBUG) Loger.d("DatabaseHelper", "onCreate()");
		// All tables are created in one transaction; if any statement throws, the exception is
		// printed and swallowed, the transaction ends without being marked successful and is
		// rolled back, and the preference steps after the try still run.
		db.beginTransaction();
		try {
			db.execSQL(SettingsTable.createSql); // 设置表
			// ON CONFLICT REPLACE makes an insert of an existing package_name replace that row
			// instead of failing, so a package appears at most once.
			db.execSQL("CREATE TABLE IF NOT EXISTS [ignore_list_table] (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, UNIQUE (package_name) ON CONFLICT REPLACE)"); // 白名单表

			db.execSQL("CREATE TABLE IF NOT EXISTS [accessibility_ignore_list_table] (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, UNIQUE (package_name) ON CONFLICT REPLACE)"); // 辅助功能内存加速白名单表

			db.execSQL("CREATE TABLE IF NOT EXISTS [app_launch_statistics_table] (id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, launch_count INTEGER, last_launch_time TEXT, total_use_time INTEGER)"); // 应用程序启动统计表
			// Seeding has to follow the CREATE statements above because it writes into
			// ignore_list_table and app_launch_statistics_table.
			IgnoreListTable.populateIgnoreList(context, db); // 填充表ignore_list_table
			AppLaunchStatisticsTable.initLaunchStatistics(context, db); // 初始化应用启动统计表

			db.execSQL(GameLibTable.createSql);

			// The import follows the CREATE for the game library table it writes into.
			GameLibTable.importGameLibs(context, db);

            db.execSQL(IgnoreGameTable.createSql);

            db.execSQL(GameBoostBoxTable.createSql);

            db.execSQL(CleanScanOvertimeTable.createSql); //清理扫描超时排除列表

            db.execSQL(AppLockTable.createSql);

            db.execSQL("CREATE TABLE IF NOT EXISTS [cpu_use] (_id INTEGER PRIMARY KEY AUTOINCREMENT,package_name TEXT,mark_time NUMERIC DEFAULT 0,running_time NUMERIC DEFAULT 0,total_time NUMERIC DEFAULT 0,UNIQUE (package_name) ON CONFLICT REPLACE)");

            db.execSQL("CREATE TABLE IF NOT EXISTS [cpu_problem] (_id INTEGER PRIMARY KEY AUTOINCREMENT,package_name TEXT,cpu_usage NUMERIC DEFAULT 0,UNIQUE (package_name) ON CONFLICT REPLACE)");

            db.execSQL("CREATE TABLE IF NOT EXISTS [cpu_thief] (_id INTEGER PRIMARY KEY AUTOINCREMENT,package_name TEXT,cpu_usage NUMERIC DEFAULT 0,cpu_record_count NUMERIC DEFAULT 0,UNIQUE (package_name) ON CONFLICT REPLACE)");

			db.execSQL("CREATE TABLE IF NOT EXISTS [duplicate_photo] (_id INTEGER PRIMARY KEY AUTOINCREMENT,path TEXT,photo_time TEXT,photo_timestamp NUMERIC DEFAULT 0,photo_width NUMERIC DEFAULT 0,photo_height NUMERIC DEFAULT 0,photo_size NUMERIC DEFAULT 0,flash TEXT,orientation TEXT,white_balance TEXT,row_index NUMERIC DEFAULT 0,can_show NUMERIC DEFAULT 1,photo_phash TEXT,UNIQUE (path) ON CONFLICT REPLACE)");

            /** APP_LOCK **/
            db.execSQL("create table applock_secure (key text, value text)");
            db.execSQL("create table applock_locker (componentname text)");
            db.execSQL("create table applock_sense (id numeric, title text, has_delete numeric, has_editer numeric, isAllLocked numeric, isAllUnlocked numeric, action text, position numeric)");
            db.execSQL("create table applock_sense_item (scene_id numeric,componentname text)");
            /** APP_LOCK_END **/

            /** 偷窥者防护尝试表 **/
            db.execSQL(AntiPeepTable.createSql);

			db.execSQL(MsgTable.createSql);

            db.execSQL(AppUsageStatsTable.createSql);

			db.execSQL("CREATE TABLE IF NOT EXISTS notification_box_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, notification_id INTEGER,notification_tag TEXT,notification_key TEXT,package_name TEXT,title TEXT,content_text TEXT,image_path TEXT,image_res_id INTEGER,post_time INTEGER,checked TEXT,UNIQUE (notification_id,notification_tag) ON CONFLICT REPLACE)");


            db.execSQL("CREATE TABLE IF NOT EXISTS notification_box_intercept_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT,is_intercept TEXT,UNIQUE (package_name) ON CONFLICT REPLACE)");

            // Seeds a fixed list of package names, each with is_intercept '0'; the UNIQUE
            // constraint on package_name turns any repeated entry into a replacement.
            String sql = "INSERT INTO notification_box_intercept_table (package_name, is_intercept) VALUES " +
                    "('com.snapchat.android', '0'), "+
                    " ('com.facebook.katana', '0'), "+
                    " ('com.twitter.android', '0'), "+
                    " ('jp.naver.line.android', '0'), "+
                    " ('com.chatous.pointblank', '0'), "+
                    " ('com.badoo.mobile', '0'), "+
                    " ('com.sgiggle.production', '0'), "+
                    " ('co.vine.android', '0'), "+
                    " ('com.instagram.android', '0'), "+
                    " ('com.ss.android.article.master', '0'), "+
                    " ('com.aol.mobile.aolapp', '0'), "+
                    " ('com.cnn.mobile.android.phone', '0'), "+
                    " ('com.foxnews.android', '0'), "+
                    " ('com.mobilesrepublic.appy', '0'), "+
                    " ('com.google.android.apps.genie.geniewidget', '0'), "+
                    " ('com.yahoo.mobile.client.android.atom', '0'), "+
                    " ('flipboard.app', '0'), "+
                    " ('com.zumobi.msnbc', '0'), "+
                    " ('com.skype.raider', '0'), "+
                    " ('com.facebook.orca', '0'), "+
                    " ('com.google.android.apps.messaging', '0'), "+
                    " ('com.whatsapp', '0'), "+
                    " ('com.tencent.mobileqq', '0'), "+
                    " ('com.tencent.mm', '0'), "+
                    " ('com.google.android.dialer', '0'), "+
                    " ('com.google.android.gm', '0'), "+
                    " ('com.google.android.deskclock', '0'), "+
                    " ('com.ubercab', '0'), "+
                    " ('com.linkedin.android', '0'), "+
                    " ('kik.android', '0'), "+
                    " ('com.viber.voip', '0'), "+
                    " ('com.google.android.talk', '0')";
            db.execSQL(sql);

			// Set inside the try just before the commit flag, so it becomes true only if every
			// statement above ran without throwing.
			isDbCreated = true;

            db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}

		// These calls run outside the transaction, so they execute every time onCreate runs,
		// whether or not table creation succeeded.
		AdTestPlanInitializer.initCherryPlanInstallTime(context);
		AdTestPlanInitializer.initDurianPlanInstallTime(context);
		AdTestPlanInitializer.initFPlanInstallTime(context, false);
		AdTestPlanInitializer.initGPlanInstallTime(context, false);
		AdTestPlanInitializer.initHPlanInstallTime(context, false);

		PreferencesManager sp = PreferencesManager.getDefaultSharedPreference(context);
		// The put calls below are staged and written together by commitImmediate at the end.
		sp.edit();
		sp.putLong("key_first_start_app_time", System.currentTimeMillis());
		sp.putLong("key_game_ad_notify_installed_time", System.currentTimeMillis());
		sp.putLong("key_app_ad_notify_installed_time", System.currentTimeMillis());

        ABTestPlan.startPlan(context, "plan_i");

		// The A/B sampling and test windows are stored as fixed date-time strings, not computed
		// from the current time.
		sp.putString("key_ab_test_sampling_start_time", "2016-07-04 23:59:00");
		sp.putString("key_ab_test_sampling_end_time", "2016-07-11 23:59:00");
		sp.putString("key_ab_test_test_start_time", "2016-07-04 23:59:00");
		sp.putString("key_ab_test_test_end_time", "2016-07-18 23:59:00");
		sp.commitImmediate();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (Loger.DEBUG) Loger.d("DatabaseHelper", "onUpgrade()");
		// The upgrader runs only when 1 <= oldVersion <= newVersion <= 26. For example 20 to 26
		// runs it, while an oldVersion of 0 or a newVersion above 26 skips every step.
		if (oldVersion >= 1 && oldVersion <= newVersion && newVersion <= 26) {
			DatabaseUpgrader databaseUpgrader = new DatabaseUpgrader(context);
			databaseUpgrader.upgradeDb(db, oldVersion, newVersion);

			// 版本号不大于25，升级后需要重置默认白名单
			if (oldVersion <= 25) {
				// Runs after the upgrader has finished, so the default ignore list is written
				// against the upgraded schema. For example, an upgrade from 25 to 26 resets it.
				IgnoreListTable.resetIgnoreList(context, db);
			}
		}
	}
}
