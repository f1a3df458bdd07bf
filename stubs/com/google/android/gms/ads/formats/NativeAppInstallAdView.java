package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' app install ad view: a plain container whose asset views the
 * SDK would track for clicks. Nothing is tracked, since no ad is ever served.
 */
public class NativeAppInstallAdView extends FrameLayout {

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setImageView(View view) {
    }

    public void setNativeAd(NativeAd ad) {
    }
}
