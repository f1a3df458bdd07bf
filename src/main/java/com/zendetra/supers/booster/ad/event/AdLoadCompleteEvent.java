package com.zendetra.supers.booster.ad.event;

import com.zendetra.supers.booster.ad.nativead.AdResponse;
import com.zendetra.supers.booster.ad.nativead.AdResult;

import java.util.ArrayList;

/**
 * Posted when ads for one entrance have loaded. The response's count is the entrance it was
 * loaded for; an express view arrives as a consumed response with no ad list.
 */
public class AdLoadCompleteEvent {

    private final AdResponse response;

    public AdLoadCompleteEvent(AdResponse response) {
        this.response = response;
    }

    public boolean hasAdFor(int entrance) {
        return response.getCount() == entrance;
    }

    public boolean isEntrance(int entrance) {
        return hasAdFor(entrance);
    }

    public boolean matchesType(int entrance) {
        return hasAdFor(entrance);
    }

    public boolean matchesPlacement(int entrance) {
        return hasAdFor(entrance);
    }

    public boolean matchesPosition(int entrance) {
        return hasAdFor(entrance);
    }

    /**
     * Never null: a response without a list gives an empty one.
     */
    public ArrayList<AdResult> getAds() {
        ArrayList<AdResult> ads = response.getAds();
        return ads == null ? new ArrayList<AdResult>() : ads;
    }

    public ArrayList<AdResult> getAdList() {
        return getAds();
    }

    public ArrayList<AdResult> getResults() {
        return getAds();
    }

    public boolean isLoadFailed() {
        return getAds().isEmpty();
    }

    public boolean isFacebookAd() {
        return response.hasFbAd();
    }

    public boolean isPubNativeAd() {
        return response.hasPubAd();
    }

    public boolean isOfflineAd() {
        return response.hasNativeLink();
    }

    /**
     * True when an Admob express view has arrived in place of native ads.
     */
    public boolean shouldShowAdmob() {
        return response.isConsumedFlag();
    }

    public int getFbCount() {
        int count = 0;
        for (AdResult ad : getAds()) {
            if (ad.hasFbAd()) {
                count++;
            }
        }
        return count;
    }

    public int getAdmobInstallCount() {
        int count = 0;
        for (AdResult ad : getAds()) {
            if (ad.hasInstallAd()) {
                count++;
            }
        }
        return count;
    }

    public int getAdmobContentCount() {
        int count = 0;
        for (AdResult ad : getAds()) {
            if (ad.hasContentAd()) {
                count++;
            }
        }
        return count;
    }
}
