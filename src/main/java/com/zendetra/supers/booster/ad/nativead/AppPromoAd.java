package com.zendetra.supers.booster.ad.nativead;

/**
 * Promotes one app: its package name, to launch it when installed, and its store id.
 */
public class AppPromoAd {

    private final String appId;
    private final String packageName;

    public AppPromoAd(String appId, String packageName) {
        this.appId = appId;
        this.packageName = packageName;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }
}
