package com.zendetra.supers.booster.util.log;

/**
 * Short debug lines of the animations; they follow Loger's DEBUG switch.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        Loger.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Loger.d(tag, msg);
    }
}
