/*
 * Receives the result of an express ad request made by CommerceAdCardAdapter. A delivered
 * NativeExpressAdView is written back into that adapter, where createView can pick it up later.
 */
package com.zendetra.supers.booster.function.functionad.view;

import com.ads.config.LogSink;
import com.zendetra.supers.booster.function.applock.locker.LockerServiceManager;
import com.google.android.gms.ads.NativeExpressAdView;

class AdLoadCallback implements LogSink {

    final CommerceAdCardAdapter adView;

    AdLoadCallback(CommerceAdCardAdapter cardAdapter) {
        adView = cardAdapter;
    }

    @Override
    public void print(Object value) {
        if (value instanceof NativeExpressAdView) {
            adView.adView = (NativeExpressAdView) value;
        }
    }

    @Override
    public void printError(Object value) {
        // A failed load at entranceId 16 also hides the locker overlay.
        if (adView.entranceId == 16) {
            LockerServiceManager.getInstance().hideOverlay();
        }
    }

    @Override
    public void printMessage(String value) {
    }
}
