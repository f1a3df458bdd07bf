/*
 * Card for the ignore-list feature. It shows only while neither the whitelist dialog key nor the
 * whitelist screen key has been set to true in the settings cache. Both flags are read once in the
 * constructor, so a markUsed call affects only cards built afterwards.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.guard.SettingsCache;

public class WhitelistCard extends BaseCardAdapter {

    /**
     * Both default to true, which keeps the card hidden unless loadUsageState reads both keys as
     * false.
     */
    private boolean dialogUsed = true;
    private boolean activityUsed = true;

    public WhitelistCard(final Context context, final int id) {
        super(id);
        this.loadUsageState(context);
    }

    @Override
    public AdCardView2 createView(final Context context) {
        return new WhitelistCardView(context);
    }

    @Override
    public boolean isEnabled() {
        return !activityUsed && !dialogUsed;
    }

    /**
     * Writes true under the given key; passing key_whitelist_dialog_used or
     * key_whitelist_activity_used hides cards built later.
     */
    public static void markUsed(final Context context, final String key) {
        final SettingsCache pref = AppComponents.getInstance().getSettingsCache();
        pref.putBoolean(key, true);
    }

    private void loadUsageState(final Context context) {
        final SettingsCache pref = AppComponents.getInstance().getSettingsCache();
        this.dialogUsed = pref.getBoolean("key_whitelist_dialog_used", false);
        this.activityUsed = pref.getBoolean("key_whitelist_activity_used", false);
    }

    @Override
    public int getCardType() {
        return 8;
    }
}
