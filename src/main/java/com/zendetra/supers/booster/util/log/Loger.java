package com.zendetra.supers.booster.util.log;

import android.util.Log;

/**
 * The app's log calls. Debug, info and warning lines are written only while DEBUG is on, which it
 * is not in the build that ships; errors are always written.
 */
public class Loger {

    public static boolean DEBUG = false;

    // Used by the calls that give no tag of their own.
    private static final String DEFAULT_TAG = "BCleaner";

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
