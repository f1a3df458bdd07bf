/*
 * Sends an install page view to Google Analytics, guarded by a flag stored in the settings cache.
 * init builds the single instance. If AppComponents is already initialized, the constructor
 * schedules tracking 30 seconds out; otherwise it first waits for an AdInitEvent through
 * GaInstalledListener. trackInstalled sends nothing while the flag is true. reTrack clears the
 * flag and sends again, making the same wait-for-initialization choice.
 */
package com.zendetra.supers.booster.statistics.ga;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.util.log.Loger;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * google analytics
 */
public class GaTracker {

    static final String TAG = GaTracker.class.getSimpleName();

    private static GaTracker instance;

    public static void init(Context context){
        instance = new GaTracker(context);
    }

    private GoogleAnalyticsTracker tracker;

    private Context appContext;
    /**
     * Only the application context is kept, so the tracker does not hold an activity alive.
     */
    private GaTracker(Context appContext) {
        this.appContext = appContext.getApplicationContext();

        if(AppComponents.getInstance().isInitialized()){
            trackInstalledDelayed();
        }
        else{
            BCleanerApplication.getEventBus().register(new GaInstalledListener(this));
        }
    }

    /**
     * The analytics tracker is created on first use and its session is started only then, with
     * debug output following Loger.DEBUG.
     */
    private GoogleAnalyticsTracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalyticsTracker.getInstance();
            tracker.setDebug(Loger.DEBUG);
            tracker.startNewSession("UA-00000000-0",600,appContext);
        }
        return tracker;
    }

    final void trackInstalledDelayed(){
        // 30000 ms is 30 seconds on the main thread before DelayedTrackInstalledTask calls
        // trackInstalled.
        BCleanerApplication.postToMainThreadDelayed(new DelayedTrackInstalledTask(this), 30000);
    }

    final void trackInstalled(){
        Loger.d(TAG, "trackInstalled");
        // The flag is set only after trackPageView returns, so a failure while sending leaves it
        // false and a later call tries again.
        if(!hasTrackedInstalled()){
            getTracker().trackPageView("/VSpeedInstalled");
            setTrackedInstalled(true);
        }
    }

    private void setTrackedInstalled(boolean installed){
        AppComponents.getInstance().getSettingsCache().putBoolean("key_ga_had_track_installed",installed);
    }

    private boolean hasTrackedInstalled(){
        return AppComponents.getInstance().getSettingsCache().getBoolean("key_ga_had_track_installed",false);
    }

    /**
     * 清除已统计安装的标记并重新统计安装
     */
    public static void reTrack(){
        // init must have run before this, because instance is only assigned there.
        instance.checkAndReTrack();
    }

    private void checkAndReTrack(){
        if(AppComponents.getInstance().isInitialized()){
            reTrackInstalled();
        }
        else{
            BCleanerApplication.getEventBus().register(new ReTrackInstalledListener(this));
        }
    }


    final void reTrackInstalled(){
        Loger.d(TAG, "doReReTrackInstalled");
        // Clearing the flag first makes the following trackInstalled send again even if the view
        // was sent before.
        setTrackedInstalled(false);
        trackInstalled();
    }
}
