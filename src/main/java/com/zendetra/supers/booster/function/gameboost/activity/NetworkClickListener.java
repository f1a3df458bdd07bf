/*
 * Handles clicks on the next-video icon in the ads header. It reports game_lm_nd_cli only when a
 * network is up but wifi is not, and logs a network failure when there is no network.
 */
package com.zendetra.supers.booster.function.gameboost.activity;

import android.view.View;

import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.NetworkUtil;
import com.zendetra.supers.booster.util.log.Loger;

class NetworkClickListener implements View.OnClickListener {
	final GameBoostAdsFragment fragment;

	NetworkClickListener(GameBoostAdsFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		if (NetworkUtil.isNetworkOK(this.fragment.context)) {
			if (!NetworkUtil.isWifiOK(this.fragment.context)) {

				StatisticsBean report = StatisticsBean.create();
				report.operationId = "game_lm_nd_cli";
				report.entrance = "2";
				StatisticsReporter.report(report);
			}

		} else {
			Loger.d("game_ads", "network fail");
		}
	}
}
