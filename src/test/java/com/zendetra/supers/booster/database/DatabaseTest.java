package com.zendetra.supers.booster.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.database.dao.IgnoreDao;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreCacheAppBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreCachePathBean;
import com.zendetra.supers.booster.function.gameboost.dao.GameBoostDao;
import com.zendetra.supers.booster.util.preferences.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * The first start creates the tables and seeds the boost ignore list from
     * R.array.default_ignore_list and the game library from raw/wy.
     */
    @Test
    public void firstStartCreatesTablesAndSeeds() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        AppDataStore store = AppComponents.getInstance().getAppDataStore();

        assertTrue(store.getIgnoreList().containsAll(
                Arrays.asList(app.getResources().getStringArray(R.array.default_ignore_list))));
        assertTrue(GameBoostDao.isInGameLib("com.mojang.minecraftpe", store));
        assertFalse(GameBoostDao.isInGameLib("com.example.notes", store));
        assertEquals(32, count(store.rawQuerySimple("select * from notification_box_intercept_table")));
        assertTrue(PreferencesManager.getDefaultSharedPreference(app).contains("key_first_start_app_time"));
    }

    /**
     * Ignore rows of each kind read back as their bean; a path entry is removed on both keys, an
     * app entry on its package; settings keep one row per key; a batch applies whole or not at
     * all.
     */
    @Test
    public void daosWriteReadAndDelete() {
        TestApp.started();
        AppDataStore store = AppComponents.getInstance().getAppDataStore();
        IgnoreDao ignores = store.getIgnoreDao();
        IgnoreCacheAppBean appCache = new IgnoreCacheAppBean();
        appCache.setTitle("Example");
        appCache.setPackageName("com.example.app");
        ignores.addSimpleIgnore(appCache);
        IgnoreCachePathBean pathA = path("/sdcard/a");
        IgnoreCachePathBean pathB = path("/sdcard/b");
        ignores.addExtendedIgnore(pathA);
        ignores.addExtendedIgnore(pathB);

        List<IgnoreBean> apps = ignores.listCacheApps();
        assertEquals(1, apps.size());
        assertEquals("com.example.app", ((IgnoreCacheAppBean) apps.get(0)).getPackageName());
        ignores.deleteExtendedIgnore(pathA);
        List<IgnoreBean> paths = ignores.listCachePaths();
        assertEquals(1, paths.size());
        assertEquals("/sdcard/b", ((IgnoreCachePathBean) paths.get(0)).getPath());
        ignores.deleteSimpleIgnore(appCache);
        assertEquals(0, ignores.listCacheApps().size() + ignores.listCachePaths().size());

        store.putSetting("key_test", "1");
        store.putSetting("key_test", "2");
        assertEquals("2", store.getSetting("key_test"));
        assertEquals(1, count(store.query("settings", null, "key=?", new String[]{"key_test"}, null)));

        ContentValues row = new ContentValues();
        row.put("path", "/sdcard/slow");
        assertFalse(store.runOperations(new InsertRequest("clean_scan_overtime_table", row),
                new InsertRequest("no_such_table", row)));
        assertEquals(0, count(store.query("clean_scan_overtime_table", null, null, null, null)));
    }

    /**
     * A database of an old version under its old name is renamed, brought to the current schema
     * step by step, and its ignore list is reset to the defaults.
     */
    @Test
    public void oldDatabaseIsRenamedAndUpgraded() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.started();
        // A folder of its own, so the app's open database is not replaced under it.
        Context context = new DatabaseFolder(app, new File(app.getFilesDir(), "old"));
        File old = context.getDatabasePath("boost.db");
        old.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(old, null);
        db.execSQL("create table settings(_id integer PRIMARY KEY autoincrement, key text, value text)");
        db.execSQL("CREATE TABLE ignore_list_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, "
                + "UNIQUE (package_name) ON CONFLICT REPLACE)");
        db.execSQL("insert into ignore_list_table (package_name) values ('com.example.stale')");
        db.execSQL("CREATE TABLE game_boost_box_table (_id INTEGER PRIMARY KEY, is_new_add INTEGER, package_name TEXT)");
        db.execSQL("insert into game_boost_box_table (is_new_add, package_name) values (0, 'com.example.game')");
        db.setVersion(11);
        db.close();

        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            assertFalse(old.exists());
            assertEquals(26, helper.getReadableDatabase().getVersion());
            assertEquals(1, count(helper.rawQuery("select * from game_boost_box_table where use_count=0", null)));
            assertTrue(count(helper.rawQuery("select * from notification_box_intercept_table", null)) > 0);
            assertEquals(0, count(helper.rawQuery("select * from applock_secure", null)));
            assertEquals(0, count(helper.rawQuery(
                    "select * from ignore_list_table where package_name=?", new String[]{"com.example.stale"})));
            assertEquals(1, count(helper.rawQuery(
                    "select * from ignore_list_table where package_name=?", new String[]{"android"})));
        } finally {
            helper.close();
        }
        assertTrue(PreferencesManager.getDefaultSharedPreference(app).getBoolean("key_data_base_upgraded", false));
    }

    /**
     * The app's context with its databases kept in another folder.
     */
    private static final class DatabaseFolder extends ContextWrapper {
        private final File folder;

        DatabaseFolder(Context base, File folder) {
            super(base);
            this.folder = folder;
        }

        @Override
        public File getDatabasePath(String name) {
            return new File(folder, name);
        }

        @Override
        public boolean deleteDatabase(String name) {
            return SQLiteDatabase.deleteDatabase(getDatabasePath(name));
        }
    }

    private static IgnoreCachePathBean path(String path) {
        IgnoreCachePathBean bean = new IgnoreCachePathBean();
        bean.setTitle("Example cache");
        bean.setPackageName("com.example.app");
        bean.setPath(path);
        return bean;
    }

    private static int count(Cursor cursor) {
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }
}
