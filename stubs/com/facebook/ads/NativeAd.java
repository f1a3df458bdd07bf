package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/**
 * Stand-in for Facebook Audience Network's NativeAd. The ad service is not rebuilt here: a load
 * always ends in the listener's onError with AdError.NO_FILL, posted to the main thread, so no ad
 * is ever loaded and every asset getter answers null.
 */
public class NativeAd implements Ad {

    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // The listener is read when the answer is delivered, as the SDK reports asynchronously.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public Rating getAdStarRating() {
        return null;
    }

    /**
     * Nothing is ever loaded, so there is no click to track on the view.
     */
    public void registerViewForInteraction(View view) {
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public void destroy() {
        adListener = null;
    }

    /**
     * An ad image, found by its URL.
     */
    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * An ad's star rating.
     */
    public static class Rating {
        private double value;

        public double getValue() {
            return value;
        }
    }
}
