package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for Facebook Audience Network's MediaView: an empty container that would show a native
 * ad's cover image or video. It draws nothing, since no ad is ever loaded.
 */
public class MediaView extends RelativeLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
