/*
 * Static store for per-position ad settings and two charge lock values, all shared process-wide
 * and filled by ConfigManager from remote config. Each position maps to a key such as
 * ad_position_3_config, whose value is a comma-separated triple. The getters split that triple
 * again on every read. Values persist until they are overwritten.
 */
package com.ads.config;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public class AdConfig {

    private static final HashMap<String, String> sPositionConfigs = new HashMap<String, String>();

    /**
     * Defaults to 2 until setChargeStatus runs; ConfigManager also maps a remote 0 or -1 to 2.
     */
    private static long chargeStatus = 2;
    // days to wait before enabling the charge lock for organic users
    private static long organicDelayDays = 1;

    public static void putPositionConfig(int pos, String config) {
        // Uses the same key as the remote config, so a later put for a position replaces the
        // earlier value; an empty value is stored but reads as absent.
        sPositionConfigs.put(positionKey(pos), config);
    }

    
    public static String positionKey(int pos) {
        return "ad_position_" + pos + "_config";
    }

    public static void setChargeStatus(long chargeStatus) {
        AdConfig.chargeStatus = chargeStatus;
    }

    public static long getChargeStatus() {
        return chargeStatus;
    }

    // config value format: "<fb id>,<admob express id>,<open flag>"
    public static String getFbNativeAdId(int pos) {
        String config = sPositionConfigs.get(positionKey(pos));
        if (TextUtils.isEmpty(config)) {
            return "";
        }

        String[] strings = config.split(",");

        // Exactly three fields are required: "a,b,1" passes, while "a,b" or a value with an extra
        // comma gives an empty id; split drops trailing empty fields, so "a,b," also fails.
        if (strings.length != 3) {
            Log.e("FirebaseAdConfig",
                    "getFBNativeAdId() firebase remote config is wrong, length < 3 ," +
                            "please check it current value =" + config);
            return "";
        }

        return strings[0];

    }

    public static String getAdmobExpressAdId(int pos) {
        String config = sPositionConfigs.get(positionKey(pos));
        if (TextUtils.isEmpty(config)) {
            return "";
        }

        String[] strings = config.split(",");

        if (strings.length != 3) {
            Log.e("FirebaseAdConfig", "getAdmobExpressAdId() firebase remote config is wrong, " +
                    "length < 3 ,please check it current value =" + config);
            return "";
        }

        return strings[1];
    }

    public static boolean isAdOpenByPosition(int pos) {
        String config = sPositionConfigs.get(positionKey(pos));
        if (TextUtils.isEmpty(config)) {
            // With no config the position counts as open; only a third field of exactly "0" closes
            // it, so "a,b,false" stays open.
            return true;
        }

        String[] strings = config.split(",");

        if (strings.length != 3) {
            Log.e("FirebaseAdConfig", "isAdOpenByPosition() firebase remote config is wrong, " +
                    "length < 3 ,please check it current value =" + config);
            return true;
        }
        return !"0".equals(strings[2]);
    }

    /**
     * Any other type string, including null, gives an empty id.
     */
    public static String getAdId(int pos, String type) {
        if ("fb".equals(type)) {
            return getFbNativeAdId(pos);
        }
        if ("admob_express".equals(type)) {
            return getAdmobExpressAdId(pos);
        }
        return "";
    }


    public static void setOrganicDelayDays(long organicDelayDays) {
        AdConfig.organicDelayDays = organicDelayDays;
    }

    public static long getOrganicDelayDays() {
        return organicDelayDays;
    }
}
