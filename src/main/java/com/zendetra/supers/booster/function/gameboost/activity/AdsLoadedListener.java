/*
 * Receives ad-load completion events on the main thread for GameBoostAdsFragment and fills the
 * item list that GameAdsAdapter exposes statically. Only events for entrance 7 or 20 are handled.
 * Each ad-type branch first drops the searching placeholder if clearOnLoad is set, wraps each
 * matching AdResult in a GameBoostAdItem and refreshes the adapter. It then cancels the pending
 * 40-second connection timeout and calls showContent(true) to end the load-more state.
 */
package com.zendetra.supers.booster.function.gameboost.activity;

import com.zendetra.supers.booster.ad.event.AdLoadCompleteEvent;
import com.zendetra.supers.booster.ad.nativead.AdResult;
import com.zendetra.supers.booster.ad.nativead.PubNativeAd;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostAdItem;
import com.zendetra.supers.booster.function.gameboost.view.GameAdsAdapter;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.log.Loger;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.Timer;

class AdsLoadedListener implements MainEventListener<AdLoadCompleteEvent> {
	final GameBoostAdsFragment fragment;

	AdsLoadedListener(GameBoostAdsFragment fragment) {
		this.fragment = fragment;
	}

	public void onEventMainThread(AdLoadCompleteEvent event) {
		if ((event.isEntrance(7)) || (event.isEntrance(20))) {
			Loger.d("game_ads", "get ads load event " + event.getAdList().size());
			if ((event.isLoadFailed()) && (!Machine.SDK_UNDER_ICS)) {
			}

			if (event.isFacebookAd()) {
				// clearOnLoad is set by showContent(false) right after it adds the searching
				// placeholder, so clearing here removes that placeholder before real ads go in.
				// Resetting the flag keeps a later batch from wiping this one.
				if (this.fragment.clearOnLoad) {
					GameAdsAdapter.getItems().clear();
					this.fragment.clearOnLoad = false;
				}
				ArrayList items = event.getAdList();
				Loger.d("game_ads",
						"fb ad"
								+ items.size());

				for (AdResult l : (ArrayList<AdResult>) items) {
					if (l.hasFbAd()) {
						NativeAd ad = l.fbNativeAd;

						GameBoostAdItem adItem = new GameBoostAdItem(ad);
						// Only this branch attaches the AdResult to the item; the pubNative branch
						// below builds items from the ad alone.
						adItem.setAdResult(l);
						GameAdsAdapter.getItems().add(adItem);
					}
				}
				this.fragment.adapter.notifyDataSetChanged();
				Timer fbTimer = this.fragment.timeoutTimer;
				if (fbTimer != null) {
					// Cancelling here stops ConnectionTimeoutTask from marking the list as a
					// connection failure after ads have already arrived.
					fbTimer.cancel();
					this.fragment.timeoutTimer = null;
				}
				this.fragment.showContent(true);
			}

			if (event.isPubNativeAd()) {
				if (this.fragment.clearOnLoad) {
					GameAdsAdapter.getItems().clear();
					this.fragment.clearOnLoad = false;
				}
				ArrayList items = event.getAdList();
				Loger.d("game_ads", "pubNative ad"
						+ items.size());

				for (AdResult adItem : (ArrayList<AdResult>) items) {
					if (adItem.hasPubAd()) {
						PubNativeAd pubAd = adItem.pubNativeAd;

						GameBoostAdItem item = new GameBoostAdItem(pubAd);
						GameAdsAdapter.getItems().add(item);
					}
				}
				this.fragment.adapter.notifyDataSetChanged();
				Timer pubTimer = this.fragment.timeoutTimer;
				if (pubTimer != null) {
					pubTimer.cancel();
					this.fragment.timeoutTimer = null;
				}
				this.fragment.showContent(true);
			}

			if (event.isOfflineAd())
				Loger.d("game_ads", "should not get offline ad!");
		}
	}
}
