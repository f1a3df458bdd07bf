/*
 * Handles the install referrer broadcast. The referrer extra is always reported to
 * AnalyticsLogger. When the extra is present, its utm_source value becomes the buy-user channel in
 * DataSync and the raw string goes to ReferrerTracker. A copy of the intent is then handed to the
 * Google Analytics receiver, and GaTracker.reTrack sends the install page view again.
 */
package com.zendetra.supers.booster.statistics.ga;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zendetra.supers.booster.debug.AnalyticsLogger;
import com.zendetra.supers.booster.sync.DataSync;
import com.zendetra.supers.booster.util.log.Loger;
import com.google.android.apps.analytics.AnalyticsReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * 接入Google Analytics统计工具包
 */
public class GaTrackerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent originalIntent) {
        if (originalIntent != null) {

            Loger.d("GA","GaTrackerReceiver: intent = "+originalIntent.toString());
            // The library receiver gets its own copy of the intent, so anything it changes in the
            // extras does not touch originalIntent.
            Intent intent = new Intent(originalIntent);

            String referrer = originalIntent.getStringExtra("referrer");
            Loger.d("GA","GaTrackerReceiver: referrer = "+referrer);
            // Reported even when the extra is null or empty; in that case the event carries an
            // empty data map.
            reportReferrer(referrer);
            if (referrer != null) {

                String channel = parseUtmSource(referrer);
                Loger.d("GA","buyUserChannel: "+ channel);
                DataSync.getInstance().setBuyUserChannel(channel);
                com.zendetra.supers.booster.referrer.ReferrerTracker.setReferrer(referrer);

                AnalyticsReceiver receiver = new AnalyticsReceiver();
                // An exception from the library receiver is logged and reported under the same
                // event name as the referrer, and processing still goes on to reTrack.
                try {
                    receiver.onReceive(context, intent);
                } catch (Exception e) {
                    String e_msg = e.toString();
                    Loger.d("GA", "进入 AnalyticsReceiver 的onReceiver发生异常，异常为:" + e_msg);
                    reportReferrer(e_msg);
                }

                GaTracker.reTrack();
            }
        }
    }

    private void reportReferrer(String e_msg) {
        Map<String,String> data = new HashMap<String,String>();
        if(!TextUtils.isEmpty(e_msg)){
            data.put("GaReferrer", e_msg);
        }
        AnalyticsLogger.log("report_ga_referrer", data);
    }

    /**
     * Example: "utm_source=google&utm_medium=cpc" splits on "&", the first part contains
     * utm_source, and splitting it on "=" gives "google". The first matching part wins. Returns
     * null for an empty input, when no part contains utm_source, or when the matching part has
     * nothing after "=".
     */
    private String parseUtmSource(String referrer){

        if(TextUtils.isEmpty(referrer)){
            return null;
        }
        String[] arrays = referrer.split("&");
        if(arrays != null && arrays.length >= 0){
            for (String anArray : arrays) {
                String string = anArray;
                if (string != null && string.contains("utm_source")) {
                    String[] utms = string.split("=");
                    if(utms != null && utms.length > 1){
                        // Only the piece after the first "=" is returned, so "utm_source=a=b"
                        // yields "a".
                        return utms[1];
                    }
                }
            }
        }
        return null;
    }
}
