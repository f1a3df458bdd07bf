/*
 * Drawer row with the game icon and the game boost title. A click applies the pressed background,
 * opens the game boost screen, and reports a left-navigation click statistic.
 */
package com.zendetra.supers.booster.home.view.drawer;

import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.firebase.viistep.StatisticsUploader;
import com.zendetra.supers.booster.firebase.viistep.events.StatisticsEvents;
import com.zendetra.supers.booster.function.gameboost.activity.GameBoostActivity;
import com.zendetra.supers.booster.home.HomeContext;

public class GameBoostItem extends TintedDrawerItem {
    public GameBoostItem(HomeContext context) {
        super(context);
    }

    @Override
    protected int getIconRes() {
        return R.drawable.home_page_drawer_item_game;
    }

    @Override
    protected int getTitleRes() {
        return R.string.game_boost_title;
    }

    @Override
    protected void onItemClick(View view) {
        super.onItemClick(view);

        // Activities above an existing game boost screen in the task are cleared rather than
        // stacking another copy.
        openActivity(GameBoostActivity.class);
        StatisticsUploader.reportClick(getContext(), 2, StatisticsEvents.NavigationEvents.leftNaviGameBoost, "");
    }
}
