package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's Ad, the type handed to AdListener. The ad service is
 * not rebuilt here; see NativeAd.
 */
public interface Ad {
}
