package com.zendetra.supers.booster.sync;

import android.content.Context;
import android.text.TextUtils;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.eventbus.event.OnBuyUserStateDeterminedEvent;
import com.zendetra.supers.booster.guard.SettingsCache;

/**
 * Whether this install came from a paid campaign ("buy user") and through which channel, as
 * told by the install referrer. Kept in SettingsCache under key_buy_user_channel and
 * key_is_buy_user ("true"/"false", empty while unknown).
 */
public class DataSync {

    private static final String KEY_CHANNEL = "key_buy_user_channel";
    private static final String KEY_BUY_USER = "key_is_buy_user";

    private static DataSync instance;

    private String channel = "";
    private String buyUser = "";

    public static void init(Context context) {
        instance = new DataSync();
    }

    public static DataSync getInstance() {
        return instance;
    }

    private SettingsCache getSettings() {
        return AppComponents.getInstance().getSettingsCache();
    }

    /**
     * Reads the stored state; runs while SettingsCache loads.
     */
    public void sync() {
        channel = getSettings().getString(KEY_CHANNEL, "");
        buyUser = getSettings().getString(KEY_BUY_USER, "");
    }

    /**
     * True while the referrer has not told the state yet.
     */
    public boolean isSyncNeeded() {
        return TextUtils.isEmpty(buyUser);
    }

    /**
     * True once the buy-user state is known.
     */
    public boolean isEnabled() {
        return !isSyncNeeded();
    }

    public boolean isBuyUser() {
        return Boolean.parseBoolean(buyUser);
    }

    public String getChannel() {
        return channel;
    }

    /**
     * From the referrer's utm_source: a campaign source makes a buy user; none, or Play's own
     * organic "google-play", does not.
     */
    public void setBuyUserChannel(String channel) {
        setChannel(channel == null ? "" : channel);
        setBuyUser(!TextUtils.isEmpty(channel) && !"google-play".equals(channel)
                && !"(not set)".equals(channel));
    }

    public void setChannel(String channel) {
        this.channel = channel;
        getSettings().putString(KEY_CHANNEL, channel);
    }

    public void setBuyUser(boolean isBuyUser) {
        buyUser = String.valueOf(isBuyUser);
        getSettings().putString(KEY_BUY_USER, buyUser);
        BCleanerApplication.postEvent(new OnBuyUserStateDeterminedEvent());
    }
}
