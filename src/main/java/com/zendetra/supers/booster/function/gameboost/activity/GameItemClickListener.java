/*
 * Handles a click on one row of AddToGameActivity's list and is bound to that row's holder and
 * position. The first click on an item that is not yet added reports game_man_suc with its package
 * name, shows the done icon, marks the item added and adds the package to the game box. Later
 * clicks do nothing because added is already true.
 */
package com.zendetra.supers.booster.function.gameboost.activity;

import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostBoxInfo;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

class GameItemClickListener implements View.OnClickListener {
	final AddToGameActivity.AddToGameItemHolder holder;
	final int position;

	GameItemClickListener(AddToGameActivity.AddToGameItemHolder holder,
			int position) {
		this.holder = holder;
		this.position = position;
	}

	public void onClick(View view) {
		if (!this.holder.activity.items.get(this.position).added) {
			StatisticsReporter.report("game_man_suc",
					this.holder.activity.items
							.get(this.position).packageName);

			this.holder.addButton.setImageResource(R.drawable.app_add_done);
			this.holder.activity.items.get(this.position).added = true;
			AppComponents
					.getInstance()
					.getGameBoxManager()
					.addGameByPackage(this.holder.activity.items
							.get(this.position).packageName);
		}
	}
}
