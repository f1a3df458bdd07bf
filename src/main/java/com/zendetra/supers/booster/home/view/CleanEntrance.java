/*
 * Storage tile built on FunctionEntrance. Front taps call the listener's onSectionOpened and back
 * taps call onSectionClosed. Both sides show the same main_button_storage title under the junk
 * files icon, and view binding and click routing come from the base class.
 */
package com.zendetra.supers.booster.home.view;

import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.home.HomeContext;

public class CleanEntrance extends FunctionEntrance {

    public CleanEntrance(HomeContext controller, View contentView, EntranceListener entranceListener) {
        super(controller, contentView, entranceListener);
    }

    @Override
    protected void onEntranceClick() {
        listener.onSectionOpened();
    }

    @Override
    protected void onTipsClick() {
        listener.onSectionClosed();
    }

    @Override
    protected int getEntranceIconRes() {
        return R.drawable.home_icon_junkfiles_normal;
    }

    @Override
    protected int getEntranceTitleRes() {
        return R.string.main_button_storage;
    }

    @Override
    protected int getTipsTitleRes() {
        return R.string.main_button_storage;
    }
}
