package com.zendetra.supers.booster.ad.nativead;

/**
 * A link ad: clicking it opens its URL in the browser.
 */
public class CmAd {

    private final String linkUrl;

    public CmAd(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
