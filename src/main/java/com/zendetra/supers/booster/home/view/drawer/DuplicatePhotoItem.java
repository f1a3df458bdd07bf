/*
 * Drawer row with the duplicate icon and the duplicate photos title. A click applies the pressed
 * background, opens the duplicate photo screen, and reports a left-navigation click statistic.
 */
package com.zendetra.supers.booster.home.view.drawer;

import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.firebase.viistep.StatisticsUploader;
import com.zendetra.supers.booster.firebase.viistep.events.StatisticsEvents;
import com.zendetra.supers.booster.function.filecategory.duplicate.DuplicatePhotoActivity;
import com.zendetra.supers.booster.home.HomeContext;

public class DuplicatePhotoItem extends TintedDrawerItem {
    public DuplicatePhotoItem(HomeContext context) {
        super(context);
    }

    @Override
    protected int getIconRes() {
        return R.drawable.home_page_drawer_item_duplicate;
    }

    @Override
    protected int getTitleRes() {
        return R.string.duplicate_photos_main_act_title;
    }

    @Override
    protected void onItemClick(View view) {
        super.onItemClick(view);

        // Activities above an existing duplicate photo screen in the task are cleared rather than
        // stacking another copy.
        openActivity(DuplicatePhotoActivity.class);
        StatisticsUploader.reportClick(getContext(), 2, StatisticsEvents.NavigationEvents.leftNaviDuplicatePhone, "");
    }
}
