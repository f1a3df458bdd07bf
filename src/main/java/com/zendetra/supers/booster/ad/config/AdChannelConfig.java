package com.zendetra.supers.booster.ad.config;

import android.content.Context;
import android.text.TextUtils;

import com.zendetra.supers.booster.sync.DataSync;
import com.zendetra.supers.booster.util.BCleanerUtil;

/**
 * The channel the ad SDKs are started with: a bought user's channel when one is known, else the
 * release channel (uid) of this build.
 */
public class AdChannelConfig {

    private final boolean buyUser;
    private final String buyChannel;
    private final String uid;

    private AdChannelConfig(boolean buyUser, String buyChannel, String uid) {
        this.buyUser = buyUser;
        this.buyChannel = buyChannel;
        this.uid = uid;
    }

    /**
     * Reads the values once; later changes need a new load.
     */
    public static AdChannelConfig load(Context context) {
        DataSync dataSync = DataSync.getInstance();
        return new AdChannelConfig(dataSync.isBuyUser(), dataSync.getChannel(), BCleanerUtil.getUid(context));
    }

    public boolean usePrimaryChannel() {
        return buyUser && !TextUtils.isEmpty(buyChannel);
    }

    public String getPrimaryChannel() {
        return buyChannel;
    }

    public String getFallbackChannel() {
        return uid;
    }
}
