/*
 * Drawer row with the feedback icon and title, using the themed text color. A click applies the
 * pressed background, opens the feedback screen, and reports a left-navigation click statistic.
 */
package com.zendetra.supers.booster.home.view.drawer;

import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.firebase.viistep.StatisticsUploader;
import com.zendetra.supers.booster.firebase.viistep.events.StatisticsEvents;
import com.zendetra.supers.booster.function.menu.activity.MenuFeedbackActivity;
import com.zendetra.supers.booster.home.HomeContext;

public class FeedbackItem extends ThemedDrawerItem {
    public FeedbackItem(HomeContext context) {
        super(context);
    }

    @Override
    protected int getIconRes() {
        return R.drawable.home_page_drawer_item_feedback;
    }

    @Override
    protected int getTitleRes() {
        return R.string.menu_feedback;
    }

    @Override
    protected void onItemClick(View view) {
        // The pressed background is applied before navigation starts.
        super.onItemClick(view);

        openActivity(MenuFeedbackActivity.class);
        StatisticsUploader.reportClick(getContext(), 2, StatisticsEvents.NavigationEvents.leftNaviFeedback,"");
    }
}
