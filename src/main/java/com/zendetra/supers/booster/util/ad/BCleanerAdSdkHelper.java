/*
 * Holds an ad SDK init entry point whose method body is empty.
 */
package com.zendetra.supers.booster.util.ad;

import android.content.Context;

public class BCleanerAdSdkHelper {

    public static void initCommerceSdk(Context context, String android_id) {
        // Intentionally does nothing.
    }
}
