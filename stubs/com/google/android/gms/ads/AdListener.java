package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: a base class whose callbacks do nothing until a
 * subclass overrides them. With the stand-in ads only onAdFailedToLoad is ever called.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
