package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' NativeExpressAdView. The ad service is not rebuilt here: a load
 * ends in the listener's onAdFailedToLoad with ERROR_CODE_NO_FILL on the main thread, and the view
 * stays empty.
 */
public class NativeExpressAdView extends FrameLayout {

    private AdListener adListener;

    private final NoFill noFill = new NoFill() {
        @Override
        AdListener getListener() {
            return adListener;
        }
    };

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        noFill.answer();
    }
}
