/*
 * CPU tile placed in the app lock slot when app lock is unsupported. Front taps call the
 * listener's onStatusChanged, back taps do nothing, and both sides use the cpu_cooler title under
 * the CPU icon.
 */
package com.zendetra.supers.booster.home.view;

import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.home.HomeContext;

public class CpuEntrance extends FunctionEntrance {

    public CpuEntrance(HomeContext controller, View contentView, EntranceListener entranceListener) {
        super(controller, contentView, entranceListener);
    }

    @Override
    protected void onEntranceClick() {
        listener.onStatusChanged();
    }

    @Override
    protected void onTipsClick() {
    }

    @Override
    protected int getEntranceIconRes() {
        return R.drawable.home_icon_cpu_normal;
    }

    @Override
    protected int getEntranceTitleRes() {
        return R.string.cpu_cooler;
    }

    @Override
    protected int getTipsTitleRes() {
        return R.string.cpu_cooler;
    }
}
