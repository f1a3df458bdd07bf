/*
 * One-shot listener for AdsInitEvent, registered by loadData when AdManager has no instance yet.
 * It reruns loadData, then unregisters itself and clears the fragment's reference so onDestroy
 * skips unregistering it.
 */
package com.zendetra.supers.booster.function.gameboost.activity;

import com.zendetra.supers.booster.ad.event.AdsInitEvent;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;

class InitDataListener implements MainEventListener<AdsInitEvent> {
	final GameBoostAdsFragment fragment;

	InitDataListener(GameBoostAdsFragment fragment) {
		this.fragment = fragment;
	}

	public void onEventMainThread(AdsInitEvent event) {
		this.fragment.loadData();
		BCleanerApplication.getEventBus().unregister(this);
		this.fragment.initDataListener = null;
	}
}
