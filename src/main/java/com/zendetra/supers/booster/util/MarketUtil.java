package com.zendetra.supers.booster.util;

import android.content.Context;

/**
 * Opens an ad's store page.
 */
public class MarketUtil {

    /**
     * Tries the Play Store app first, then whatever else handles the link.
     */
    public static void gotoMarket(Context context, String url) {
        AppUtils.openGooglePlay(context, url, url);
    }
}
