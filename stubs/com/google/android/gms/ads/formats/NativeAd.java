package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Google Mobile Ads' native ad format base. The ad service is not rebuilt here, so
 * no native ad is ever made: this type and its subclasses have no instances.
 */
public abstract class NativeAd {

    /**
     * An image asset of a native ad.
     */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
