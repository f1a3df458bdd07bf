package com.zendetra.supers.booster.util.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zendetra.supers.booster.util.NetworkUtil;

import java.util.Locale;

/**
 * Facts about the device: its platform level and the makers and models that need their own
 * handling.
 */
public class Machine {

    private static final int SDK = Build.VERSION.SDK_INT;

    public static final boolean HAS_SDK_FROYO = SDK >= Build.VERSION_CODES.FROYO;
    public static final boolean HAS_SDK_GINGERBREAD = SDK >= Build.VERSION_CODES.GINGERBREAD;
    public static final boolean HAS_SDK_HONEYCOMB = SDK >= Build.VERSION_CODES.HONEYCOMB;
    public static final boolean HAS_SDK_HONEYCOMB_MR1 = SDK >= Build.VERSION_CODES.HONEYCOMB_MR1;
    public static final boolean HAS_SDK_ICS = SDK >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    public static final boolean HAS_SDK_JELLY_BEAN = SDK >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean HAS_SDK_JELLY_BEAN_MR1 = SDK >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static final boolean HAS_SDK_JELLY_BEAN_MR2 = SDK >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean HAS_SDK_KITKAT = SDK >= Build.VERSION_CODES.KITKAT;
    public static final boolean HAS_SDK_KITKAT_WATCH = SDK >= Build.VERSION_CODES.KITKAT_WATCH;
    public static final boolean HAS_SDK_LOLLIPOP = SDK >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean HAS_SDK_5_1_1 = SDK >= Build.VERSION_CODES.LOLLIPOP_MR1;
    public static final boolean HAS_SDK_6 = SDK >= Build.VERSION_CODES.M;

    public static final boolean SDK_UNDER_ICS = !HAS_SDK_ICS;
    public static final boolean SDK_UNDER_KITKAT = !HAS_SDK_KITKAT;
    public static final boolean SDK_UNDER_KITKAT_WATCH = !HAS_SDK_KITKAT_WATCH;
    public static final boolean SDK_UNDER_LOLIP = !HAS_SDK_LOLLIPOP;

    public static boolean isNetworkOK(Context context) {
        return NetworkUtil.isNetworkOK(context);
    }

    /**
     * "WIFI", "MOBILE" or another connection type's name, "NONE" without a connection.
     */
    public static String getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getTypeName().toUpperCase(Locale.US);
    }

    /**
     * The SIM's country, else the one of the system's language settings, upper case.
     */
    public static String getCountry(Context context) {
        String country = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            country = tm.getSimCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country.toUpperCase(Locale.US);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The device id, or "UNKNOWN" where the app may not read it.
     */
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            // Newer platforms keep the id from ordinary apps.
        }
        return TextUtils.isEmpty(imei) ? "UNKNOWN" : imei;
    }

    /**
     * ZTE, Huawei, Coolpad and Lenovo, the four big Chinese makers, whose systems manage apps
     * their own way.
     */
    public static boolean isChinaFourKings() {
        return isBrand("zte") || isBrand("huawei") || isBrand("coolpad") || isBrand("yulong")
                || isBrand("lenovo");
    }

    public static boolean isZteBrand() {
        return isBrand("zte");
    }

    public static boolean isHTCBrand() {
        return isBrand("htc");
    }

    // Meizu's MX phones.
    public static boolean isMX() {
        return isBrand("meizu") && modelStartsWith("MX");
    }

    public static boolean isMi4() {
        return isBrand("xiaomi") && modelStartsWith("MI 4");
    }

    // The Redmi 2 (HM 2) and its variants, sold under the model numbers 201481x.
    public static boolean isHONGMI_2() {
        return isBrand("xiaomi") && (modelStartsWith("HM 2") || modelStartsWith("2014811")
                || modelStartsWith("2014812") || modelStartsWith("2014813")
                || modelStartsWith("2014817") || modelStartsWith("2014818")
                || modelStartsWith("2014819") || modelStartsWith("2014821"));
    }

    public static boolean isSCHI545() {
        return modelStartsWith("SCH-I545");
    }

    public static boolean isSamsungGTI8552() {
        return modelStartsWith("GT-I8552");
    }

    private static boolean isBrand(String brand) {
        return brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static boolean modelStartsWith(String prefix) {
        return Build.MODEL != null && Build.MODEL.toUpperCase(Locale.US).startsWith(prefix);
    }
}
