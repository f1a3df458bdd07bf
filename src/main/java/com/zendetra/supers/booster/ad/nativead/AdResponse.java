/*
 * Holds the ads from one load together with a count and a consumed flag, and answers type
 * questions by looking only at the first ad in the list.
 */
package com.zendetra.supers.booster.ad.nativead;

import java.util.ArrayList;

public class AdResponse {
    private int count;
    private ArrayList<AdResult> ads;
    private boolean consumed;

    /**
     * count is stored as given and is not checked against the size of ads.
     */
    public AdResponse(int count, ArrayList<AdResult> ads) {
        this.count = count;
        this.ads = ads;
    }

    public ArrayList<AdResult> getAds() {
        return this.ads;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isConsumed() {
        return false;
    }

    /**
     * Like the other has methods, this reflects only ads.get(0), so a Facebook ad later in the
     * list is not seen.
     */
    public boolean hasFbAd() {
        if (hasFirstAd()) {
            return this.ads.get(0).hasFbAd();
        }

        return false;
    }

    public boolean hasPubAd() {
        if (hasFirstAd()) {
            return this.ads.get(0).hasPubAd();
        }

        return false;
    }

    public boolean isEmpty() {
        return false;
    }

    public boolean hasContentAd() {
        if (hasFirstAd()) {
            return this.ads.get(0).hasContentAd();
        }
        return false;
    }

    public boolean hasInstallAd() {
        if (hasFirstAd()) {
            return this.ads.get(0).hasInstallAd();
        }

        return false;
    }

    public boolean isConsumedFlag() {
        return this.consumed;
    }

    public void setConsumed(boolean value) {
        this.consumed = value;
    }

    public boolean hasNativeLink() {
        if (hasFirstAd()) {
            return this.ads.get(0).hasNativeLink();
        }

        return false;
    }

    /**
     * Guards every first-ad check: a null or empty list makes each of them return false.
     */
    private boolean hasFirstAd() {
        return this.ads != null && this.ads.size() >= 1;
    }
}
