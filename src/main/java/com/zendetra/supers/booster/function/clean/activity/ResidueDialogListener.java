/*
 * Handles the switch in a confirmation dialog for one group. Switching it on records a statistic
 * and selects the group through the adapter. Switching it off does nothing.
 */
package com.zendetra.supers.booster.function.clean.activity;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog2;
import com.zendetra.supers.booster.function.clean.bean.CleanGroup;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

class ResidueDialogListener implements ConfirmDialog2.ItemSwitchCallback {

	final CleanMainAdapter adapter;

	final CleanGroup item;

	ResidueDialogListener(CleanMainAdapter mainadapter, CleanGroup cleangroup) {
		adapter = mainadapter;
		item = cleangroup;
	}

	@Override
	public void onSwitchChanged(boolean flag) {
		if (flag) {
			StatisticsReporter.report("clean_sen_ che");
			adapter.selectGroup(item);
		}

	}
}
