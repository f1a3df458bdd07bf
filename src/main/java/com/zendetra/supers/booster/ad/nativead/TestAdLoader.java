package com.zendetra.supers.booster.ad.nativead;

import android.content.Context;

import com.ads.config.AdManager;
import com.ads.config.LogSink;
import com.ads.config.PositionSetting;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.ad.event.AdLoadCompleteEvent;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.util.ad.AdDataUpdateTimer;
import com.zendetra.supers.booster.util.log.Loger;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;

/**
 * Debug loader used by AdLoader when a test marker file is present: it requests an ad for the
 * placement and passes on only Admob ads of the tested format(s), so each card style can be
 * checked alone.
 */
class TestAdLoader {

    private static final String TAG = "TestAdLoader";

    void loadInstallTest(Context context, int requestType) {
        load(context, requestType, true, false);
    }

    void loadContentTest(Context context, int requestType) {
        load(context, requestType, false, true);
    }

    void loadBothTest(Context context, int requestType) {
        load(context, requestType, true, true);
    }

    private void load(Context context, final int requestType, final boolean install, final boolean content) {
        Loger.d(TAG, "test load " + requestType + " install=" + install + " content=" + content);
        AdManager.getInstance(context, R.xml.remote_config_defaults, AdDataUpdateTimer.sAdPositionArray)
                .requestAd(new PositionSetting(5, requestType), new LogSink() {
                    @Override
                    public void print(Object ad) {
                        AdResult result = new AdResult();
                        if (install && ad instanceof NativeAppInstallAd) {
                            result.installAd = (NativeAppInstallAd) ad;
                        } else if (content && ad instanceof NativeContentAd) {
                            result.contentAd = (NativeContentAd) ad;
                        } else {
                            Loger.d(TAG, "not a tested format: " + ad);
                            return;
                        }
                        ArrayList<AdResult> ads = new ArrayList<AdResult>();
                        ads.add(result);
                        BCleanerApplication.postEvent(new AdLoadCompleteEvent(new AdResponse(requestType, ads)));
                    }

                    @Override
                    public void printMessage(String message) {
                        Loger.d(TAG, message);
                    }

                    @Override
                    public void printError(Object ad) {
                        Loger.d(TAG, "ad opened: " + ad);
                    }
                });
    }
}
