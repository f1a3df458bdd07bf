/*
 * Boost function tile built on FunctionEntrance. A front tap calls the listener's
 * onEntranceClicked and a back tap calls onTipsClicked. The icon, front title and back title come
 * from the boost resources, and all view lookup and click routing are inherited from the base
 * class.
 */
package com.zendetra.supers.booster.home.view;

import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.home.HomeContext;

public class BoostEntrance extends FunctionEntrance {

    public BoostEntrance(HomeContext controller, View contentView, EntranceListener entranceListener) {
        super(controller, contentView, entranceListener);
    }

    @Override
    protected void onEntranceClick() {
        listener.onEntranceClicked();
    }

    @Override
    protected void onTipsClick() {
        listener.onTipsClicked();
    }

    @Override
    protected int getEntranceIconRes() {
        return R.drawable.home_icon_boost_normal;
    }

    @Override
    protected int getEntranceTitleRes() {
        return R.string.main_button_boost;
    }

    @Override
    protected int getTipsTitleRes() {
        return R.string.boost_main_act_tab_autostart;
    }
}
