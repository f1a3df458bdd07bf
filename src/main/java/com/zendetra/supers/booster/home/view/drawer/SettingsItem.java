/*
 * Drawer row with the settings icon and title, using the themed text color. A click applies the
 * pressed background and opens the settings screen. No statistic is reported, unlike the other
 * navigation rows.
 */
package com.zendetra.supers.booster.home.view.drawer;

import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.menu.activity.MenuSettingV2Activity;
import com.zendetra.supers.booster.home.HomeContext;

public class SettingsItem extends ThemedDrawerItem {
    public SettingsItem(HomeContext context) {
        super(context);
    }

    @Override
    protected int getIconRes() {
        return R.drawable.home_page_drawer_item_setting;
    }

    @Override
    protected int getTitleRes() {
        return R.string.menu_setting;
    }

    @Override
    protected void onItemClick(View view) {
        super.onItemClick(view);
        openActivity(MenuSettingV2Activity.class);
    }
}
