/*
 * Handles the play icon in the ads header. It reports game_lm_nd_cli when wifi is unavailable,
 * then hides the mobile-data alert and shows the loading view again, undoing what loadData did on
 * mobile data.
 */
package com.zendetra.supers.booster.function.gameboost.activity;

import android.view.View;

import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.NetworkUtil;

class VideoAlertClickListener implements View.OnClickListener {
	final GameBoostAdsFragment fragment;

	VideoAlertClickListener(GameBoostAdsFragment frgment) {
		this.fragment = frgment;
	}

	public void onClick(View view) {
		if (!NetworkUtil.isWifiOK(this.fragment.context)) {
			StatisticsBean report = StatisticsBean.create();
			report.operationId = "game_lm_nd_cli";
			report.entrance = "2";
			StatisticsReporter.report(report);
		}

		this.fragment.videoAlertLayout.setVisibility(View.GONE);
		this.fragment.loadingView.setVisibility(View.VISIBLE);
	}
}
