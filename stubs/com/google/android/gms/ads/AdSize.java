package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdSize. Nothing is drawn, so the size is not kept.
 */
public class AdSize {

    public AdSize(int width, int height) {
    }
}
