package com.zendetra.supers.booster.function.gameboost.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zendetra.supers.booster.util.BCleanerUtil;
import com.zendetra.supers.booster.util.device.Machine;

import java.util.Locale;
import java.util.UUID;

/**
 * Facts about the device and where it is, sent with server requests and used to pick regional
 * content.
 */
public class RegionHelper {

    /**
     * The SIM's country code, else the language settings' one, lower case, e.g. "cn".
     */
    public static String getCountryCode(Context context) {
        return Machine.getCountry(context).toLowerCase(Locale.US);
    }

    /**
     * The same country, upper case, e.g. "CN".
     */
    public static String getCountry(Context context) {
        return Machine.getCountry(context);
    }

    /**
     * An id made once for this install and kept in the app's preferences.
     */
    public static String getGoId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("region_helper", Context.MODE_PRIVATE);
        String id = prefs.getString("go_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("go_id", id).apply();
        }
        return id;
    }

    public static String getAndroidId(Context context) {
        return Machine.getAndroidId(context);
    }

    public static String getImei(Context context) {
        return Machine.getIMEI(context);
    }

    /**
     * The subscriber id, or "UNKNOWN" where the app may not read it.
     */
    public static String getImsi(Context context) {
        String imsi = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imsi = tm.getSubscriberId();
            }
        } catch (SecurityException e) {
            // Newer platforms keep the id from ordinary apps.
        }
        return TextUtils.isEmpty(imsi) ? "UNKNOWN" : imsi;
    }

    /**
     * Screen size in pixels, e.g. "1080*1920".
     */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static int getDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getLanguage(Context context) {
        return Locale.getDefault().getLanguage();
    }

    public static String getNetType(Context context) {
        return Machine.getNetWorkType(context);
    }

    /**
     * Whether the Play Store is installed.
     */
    public static boolean isMarketAvailable(Context context) {
        return BCleanerUtil.isGooglePlayInstalled(context);
    }

    /**
     * The channel the app was published through, its uid ("200" for the official site).
     */
    public static String getChannel(Context context) {
        return BCleanerUtil.getUid(context);
    }

    public static String getVersionName(Context context) {
        return BCleanerUtil.getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return BCleanerUtil.getVersionCode(context);
    }
}
