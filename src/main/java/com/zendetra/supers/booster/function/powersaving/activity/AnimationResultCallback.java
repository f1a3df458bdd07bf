/*
 * Handles an AppListLoader load by passing only the selected running apps to the
 * PowerSavingActivity adapter, then reporting a statistics event with operation id cha_ani_show.
 * ScanResultCallback fills the same adapter the same way but posts ScanFinishedEvent instead of
 * reporting.
 */
package com.zendetra.supers.booster.function.powersaving.activity;

import com.zendetra.supers.booster.function.boost.AppListLoader;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

import java.util.List;

class AnimationResultCallback implements AppListLoader.OnLoadListener {
	
	AnimationResultCallback(PowerSavingActivity powersavingactivity) {
		super();
		powerSavingActivity = powersavingactivity;
	}

	@Override
	public void onLoaded(List<RunningAppModel> result,
			List<RunningAppModel> selectedList) {

		powerSavingActivity.adapter.setItems(selectedList);
		StatisticsBean stat = new StatisticsBean();
		stat.operationId = "cha_ani_show";
		StatisticsReporter.report(stat);
	}

	final PowerSavingActivity powerSavingActivity;
}
