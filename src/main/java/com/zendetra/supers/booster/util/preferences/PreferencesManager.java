package com.zendetra.supers.booster.util.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file with a pending edit. Callers call edit(), then the put methods, then
 * commit() (written in the background) or commitImmediate() (written before it returns); a put
 * without edit() starts the edit itself. One pending edit serves every thread that holds the
 * instance, so these methods are synchronized.
 */
public class PreferencesManager {

    // The float window keeps its settings in a file of its own.
    private static final String FLOAT_WINDOW_FILE = "float_window_cfg";

    private final SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;

    public PreferencesManager(Context context, String name, int mode) {
        mPreferences = context.getSharedPreferences(name, mode);
    }

    public static PreferencesManager getDefaultSharedPreference(Context context) {
        return new PreferencesManager(context, IPreferencesIds.DEFAULT_SHAREPREFERENCES_FILE,
                Context.MODE_PRIVATE);
    }

    public static PreferencesManager getFloatWindowSharedPreference(Context context) {
        return new PreferencesManager(context, FLOAT_WINDOW_FILE, Context.MODE_PRIVATE);
    }

    public static PreferencesManager getSharedPreference(Context context, String name, int mode) {
        return new PreferencesManager(context, name, mode);
    }

    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public synchronized void edit() {
        if (mEditor == null) {
            mEditor = mPreferences.edit();
        }
    }

    public synchronized void putBoolean(String key, boolean value) {
        edit();
        mEditor.putBoolean(key, value);
    }

    public synchronized void putInt(String key, int value) {
        edit();
        mEditor.putInt(key, value);
    }

    public synchronized void putLong(String key, long value) {
        edit();
        mEditor.putLong(key, value);
    }

    public synchronized void putString(String key, String value) {
        edit();
        mEditor.putString(key, value);
    }

    public synchronized void commit() {
        if (mEditor != null) {
            mEditor.apply();
            mEditor = null;
        }
    }

    public synchronized void commitImmediate() {
        if (mEditor != null) {
            mEditor.commit();
            mEditor = null;
        }
    }
}
