/*
 * Holds one loaded ad in whichever per-network field is non-null and converts it to NativeAdData.
 * The has methods are plain null checks, while getHashCode and toNativeAdData each pick among the
 * fields in a fixed priority.
 */
package com.zendetra.supers.booster.ad.nativead;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdResult {
    public NativeAd fbNativeAd = null;
    public PubNativeAd pubNativeAd = null;
    public NativeContentAd contentAd = null;
    public NativeAppInstallAd installAd = null;
    public CmAd nativeLink = null;

    public boolean hasFbAd() {
        return this.fbNativeAd != null;
    }

    public boolean hasPubAd() {
        return this.pubNativeAd != null;
    }

    public boolean hasContentAd() {
        return this.contentAd != null;
    }

    public boolean hasInstallAd() {
        return this.installAd != null;
    }

    public boolean hasAnyContentOrInstall() {
        return hasContentAd() || hasInstallAd();
    }

    public boolean hasNativeLink() {
        return nativeLink != null;
    }

    /**
     * Priority is Facebook, install, content, then nativeLink. pubNativeAd is not considered, and
     * 0 is returned when none of those four is set.
     */
    public int getHashCode() {
        if (this.fbNativeAd != null) {
            return this.fbNativeAd.hashCode();
        }

        if (this.installAd != null) {
            return this.installAd.hashCode();
        }

        if (this.contentAd != null) {
            return this.contentAd.hashCode();
        }

        if (this.nativeLink != null) {
            return this.nativeLink.hashCode();
        }

        return 0;
    }

    /**
     * Uses the same mapping as AdLoader.buildAdData, without the log line. Facebook wins over
     * install and install over content; any other case leaves type and index at 0.
     */
    public static NativeAdData toNativeAdData(AdResult ad) {
        NativeAdData adData = new NativeAdData();
        if (ad.hasFbAd()) {
            fillFbAdData(adData, ad);
        } else if (ad.hasInstallAd()) {
            fillInstallAdData(adData, ad);
        } else if (ad.hasContentAd()) {
            fillContentAdData(adData, ad);
        }

        return adData;
    }

    private static void fillFbAdData(NativeAdData adData, AdResult ad) {
        adData.setType(1);
        adData.setFbNativeAd(ad.fbNativeAd);
        // The SDK object's hashCode becomes the index. fbNativeAd must be non-null here, which the
        // hasFbAd check in toNativeAdData ensures.
        adData.setIndex(ad.fbNativeAd.hashCode());
    }

    private static void fillInstallAdData(NativeAdData adData, AdResult ad) {
        adData.setType(4);

        NativeAppInstallAd installAd = ad.installAd;
        adData.setInstallAd(installAd);
        adData.setIndex(installAd.hashCode());
    }

    private static void fillContentAdData(NativeAdData adData, AdResult ad) {
        adData.setType(5);

        NativeContentAd contentAd = ad.contentAd;
        adData.setContentAd(contentAd);
        adData.setIndex(contentAd.hashCode());
    }
}
