package com.zendetra.supers.booster.util.device;

import android.content.Context;

import com.zendetra.supers.booster.util.NetworkUtil;

/**
 * Whether any connection is up; the ad and shuffle code ask it under this name.
 */
public class NetUtils {

    public static boolean isNetWorkAvailable(Context context) {
        return NetworkUtil.isNetworkOK(context);
    }
}
