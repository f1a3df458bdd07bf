package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * Stand-in for Google Mobile Ads' app install native ad: its assets. No instance is ever made.
 */
public abstract class NativeAppInstallAd extends NativeAd {

    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract List<NativeAd.Image> getImages();
}
