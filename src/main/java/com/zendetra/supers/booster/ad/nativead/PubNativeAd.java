package com.zendetra.supers.booster.ad.nativead;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * A PubNative ad: texts, image URLs, the link it opens and the URL that counts its clicks.
 */
public class PubNativeAd {

    private String title;
    private String description;
    private String iconUrl;
    private String imageUrl;
    private String clickUrl;
    private String trackUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getLinkUrl() {
        return clickUrl;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    /**
     * Sends a GET to the tracking URL through the app's Volley queue; the answer is not used.
     */
    public void trackClick(String url) {
        if (url == null || url.length() == 0) {
            Loger.d("PubNativeAd", "no click tracking url");
            return;
        }
        BCleanerApplication.getVolleyQueue().add(new StringRequest(Request.Method.GET, url, new VolleyResponseListener(), null));
    }
}
