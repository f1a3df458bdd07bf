/*
 * Decides whether the activity's red dot is shown and whether its tab bounces. Either the
 * discovery check or a valid overlay message turns the dot on and reports one game_dis_show event.
 * The bounce plays until the settings flag for entering the game boost ad page becomes true.
 */
package com.zendetra.supers.booster.function.gameboost.activity;

import android.view.View;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.message.MessageManager;
import com.zendetra.supers.booster.message.model.data.UnreadMsgShowBean;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

class AdCheckRunnable implements Runnable {
	final GameAnimBoxFragmentActivity activity;

	AdCheckRunnable(GameAnimBoxFragmentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.showDiscovery = this.activity.shouldShowDiscovery();

		UnreadMsgShowBean bean = UnreadMsgShowBean.findValid(MessageManager
				.getInstance().getOverlayMessages(), 5);
		if (bean != null) {
			// This runnable only ever sets showMessageDot to true and never clears it, so a flag
			// left from an earlier run still lights the dot.
			this.activity.showMessageDot = true;
			MessageManager.getInstance().removeMessage(bean.getMsgId());
		}

		if ((this.activity.showDiscovery) || (this.activity.showMessageDot)) {
			this.activity.redDot.setVisibility(View.VISIBLE);
			StatisticsBean report = StatisticsBean.create();
			report.operationId = "game_dis_show";
			StatisticsReporter.report(report);
		}

		if (!AppComponents.getInstance().getSettingsCache()
				.getBoolean("key_has_enter_game_boost_ad_page", false)) {
			this.activity.playTabBounce();
		}
	}
}
