package com.zendetra.supers.booster.function.clean.ad;

import android.content.Context;

/**
 * Started with the app: loads the ad folder data that the junk scan waits for.
 */
public class AdManager {
    private static AdManager instance;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    private AdManager(Context context) {
        AdDataLoader.getInstance(context).requestAds();
    }
}
