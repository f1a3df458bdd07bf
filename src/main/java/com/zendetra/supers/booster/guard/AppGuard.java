package com.zendetra.supers.booster.guard;

import android.content.ContentValues;
import android.database.Cursor;

import com.zendetra.supers.booster.database.AppDataStore;

import java.util.LinkedHashSet;

/**
 * Decides which apps boosting must leave alone: core system apps, protected system apps, and the
 * apps that came back after an accessibility boost (kept in accessibility_ignore_list_table).
 * It also keeps the packages the last boost stopped.
 */
public class AppGuard {

    private static final String TABLE = "accessibility_ignore_list_table";

    /**
     * Packages whose loss would break the phone or this app.
     */
    private static final String[] CORE_APPS = {"com.zendetra.supers.booster", "android",
            "com.android.systemui", "com.android.phone", "com.android.settings",
            "com.android.providers.telephony", "com.android.inputmethod.latin"};

    private static final LinkedHashSet<String> launchRecords = new LinkedHashSet<String>();

    private final AppDataStore dataStore;

    public AppGuard(AppDataStore dataStore) {
        this.dataStore = dataStore;
    }

    public static boolean isCoreApp(String packageName) {
        for (String core : CORE_APPS) {
            if (core.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * System apps are never offered for boosting or the ignore list.
     */
    public static boolean isProtectedApp(String packageName, boolean isSystemApp) {
        return isSystemApp;
    }

    /**
     * Records a package that a boost has just stopped.
     */
    public static void recordLaunch(String packageName) {
        synchronized (launchRecords) {
            launchRecords.add(packageName);
        }
    }

    public static void clearLaunchRecords() {
        synchronized (launchRecords) {
            launchRecords.clear();
        }
    }

    /**
     * In insertion order; empty when the table cannot be read.
     */
    public LinkedHashSet<String> getIgnoredPackages() {
        LinkedHashSet<String> packages = new LinkedHashSet<String>();
        Cursor cursor = dataStore.query(TABLE, new String[]{"package_name"}, null, null, "_id");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    packages.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        return packages;
    }

    /**
     * The table's unique package_name replaces an existing row.
     */
    public void addIgnoredPackage(String packageName) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        dataStore.insert(TABLE, values);
    }
}
