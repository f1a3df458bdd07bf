package com.zendetra.supers.booster.ad.config;

import android.content.Context;

import com.zendetra.supers.booster.ad.AdManager;
import com.zendetra.supers.booster.ad.control.OptControlManager;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * Starts the ad module at application start: the ad manager, which sets up the SDKs off the main
 * thread, and the ad controls, which follow the remote settings from then on.
 */
public class AdConfigManager {

    private static final String TAG = "AdConfigManager";

    private static AdConfigManager sInstance;

    private final Context mContext;
    private boolean mStarted = false;

    private AdConfigManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AdConfigManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdConfigManager(context);
        }
        return sInstance;
    }

    /**
     * Runs once; later calls do nothing.
     */
    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        Loger.d(TAG, "start");
        AdManager.init(mContext);
        // Registers the control listener, so remote setting updates reach the stored ad options.
        OptControlManager.getInstance(mContext);
    }
}
