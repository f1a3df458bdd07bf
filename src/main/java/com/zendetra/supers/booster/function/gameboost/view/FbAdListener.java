/*
 * Listens for events on a Facebook NativeAd bound to a big-banner row. Only clicks are acted on,
 * each one sending a game_fb_cli statistics event with entrance 2, matching the game_pub_cli event
 * that GameAdsAdapter reports for PubNativeAd clicks.
 */
package com.zendetra.supers.booster.function.gameboost.view;

import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

final class FbAdListener implements AdListener {
    final GameAdsAdapter.AdViewHolder holder;
    FbAdListener(GameAdsAdapter.AdViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {
        StatisticsBean s = StatisticsBean.create();
        s.operationId = "game_fb_cli";
        s.entrance = "2";
        StatisticsReporter.report(s);
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
