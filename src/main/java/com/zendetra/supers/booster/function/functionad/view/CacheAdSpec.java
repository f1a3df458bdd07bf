/*
 * Card adapter whose PowerModeCardView is sized by cacheSize and enabled only while cacheSize is
 * positive. A BoostAppCountListener sits on the event bus from onShow until onHide.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;

public class CacheAdSpec extends BaseCardAdapter {

    /**
     * Starts at 0, so the card stays disabled until a positive value is assigned.
     */
    int cacheSize;

    public CacheAdSpec(int cardId) {
        super(cardId);
    }

    private final Object boostAppCountListener = new BoostAppCountListener(this);

    @Override
    public void onShow() {
        super.onShow();
        BCleanerApplication.getEventBus().register(boostAppCountListener);
    }

    @Override
    public void onHide() {
        super.onHide();
        BCleanerApplication.getEventBus().unregister(boostAppCountListener);
    }

    @Override
    public AdCardView2 createView(Context context) {
        return new PowerModeCardView(context, cacheSize);
    }

    @Override
    public boolean isEnabled() {
        return cacheSize > 0;
    }

    @Override
    public int getCardType() {
        return 7;
    }
}
