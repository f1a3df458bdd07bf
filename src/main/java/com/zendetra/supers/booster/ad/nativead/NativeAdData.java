/*
 * Holds one ad ready for display: a numeric type code saying which network object is set, the
 * placement it was loaded for, an index taken from that object's hashCode, and click and priority
 * state. Each is method compares type against one code.
 */
package com.zendetra.supers.booster.ad.nativead;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class NativeAdData {
    /**
     * The loaders fill this from the SDK ad object's hashCode, so it is not a position in any
     * list.
     */
    private int index;
    /**
     * Set to the request type the ad was loaded for; the click listeners copy it into
     * AdClickEvent.
     */
    private int placement;

    /**
     * 广告type: 1-FB 4-ADMOB Install 5-ADMOB Content
     */
    private int type;

    /**
     * Starts false on each new object; only setClicked changes it.
     */
    private boolean clicked = false;

    private int priority;

    /**
     * FB数据
     */
    private NativeAd fbNativeAd;

    /**
     * Pub数据
     */
    private PubNativeAd pubNativeAd;

    /**
     * Admob 安装数据 model - 4
     */
    private NativeAppInstallAd installAd;

    /**
     * Admob内容数据型 model - 5
     */
    private NativeContentAd contentAd;

    /**
     * NativeLink 数据
     */
    private CmAd nativeLink;

    private AppPromoAd appPromo;

    /**
     * Codes used here are 1 Facebook, 2 Pub, 3 third, 4 install, 5 content, 7 promo and 8 link.
     * Code 6 has no check, and the default 0 matches none of them.
     */
    public boolean isFbType() {
        return this.type == 1;
    }

    public boolean isPubType() {
        return this.type == 2;
    }

    public boolean isThirdType() {
        return this.type == 3;
    }

    public boolean isInstallType() {
        return this.type == 4;
    }

    public boolean isContentType() {
        return this.type == 5;
    }

    public boolean isPromoType() {
        return this.type == 7;
    }

    public boolean isLinkType() {
        return this.type == 8;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPlacement() {
        return placement;
    }

    public void setPlacement(int placement) {
        this.placement = placement;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public NativeAd getFbNativeAd() {
        return fbNativeAd;
    }

    public void setFbNativeAd(NativeAd fbNativeAd) {
        this.fbNativeAd = fbNativeAd;
    }

    public PubNativeAd getPubNativeAd() {
        return pubNativeAd;
    }

    public NativeAppInstallAd getInstallAd() {
        return installAd;
    }

    public void setInstallAd(NativeAppInstallAd installAd) {
        this.installAd = installAd;
    }

    public NativeContentAd getContentAd() {
        return contentAd;
    }

    public void setContentAd(NativeContentAd contentAd) {
        this.contentAd = contentAd;
    }

    public CmAd getNativeLink() {
        return nativeLink;
    }

    public AppPromoAd getAppPromo() {
        return appPromo;
    }
}
