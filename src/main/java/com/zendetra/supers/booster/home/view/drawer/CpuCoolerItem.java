/*
 * Drawer row with the temperature icon and CPU cooler title. A click starts the cooler's boost
 * check from the home activity and reports a left-navigation click statistic.
 */
package com.zendetra.supers.booster.home.view.drawer;

import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.firebase.viistep.StatisticsUploader;
import com.zendetra.supers.booster.firebase.viistep.events.StatisticsEvents;
import com.zendetra.supers.booster.function.cpu.activity.CpuCoolerFragment;
import com.zendetra.supers.booster.home.HomeContext;

public class CpuCoolerItem extends TintedDrawerItem {
    public CpuCoolerItem(HomeContext context) {
        super(context);
    }

    @Override
    protected int getIconRes() {
        return R.drawable.home_page_drawer_item_temp;
    }

    @Override
    protected int getTitleRes() {
        return R.string.cpu_cooler;
    }

    @Override
    protected void onItemClick(View view) {
        // Calling super first applies the pressed background before the screen changes.
        super.onItemClick(view);

        CpuCoolerFragment.startBoostCheck(getController().getActivity());
        StatisticsUploader.reportClick(getContext(), 2, StatisticsEvents.NavigationEvents.leftNaviCpuCooler, "");
    }
}
