/*
 * Sets up the CPU cooler activity: the constructor sets the layout and adds one CpuCoolerFragment,
 * tagged with its class name, using commitAllowingStateLoss so the commit does not throw if the
 * activity state was already saved. showFragment is empty, so no other fragment is shown through
 * it. When the cooler fragment finishes, the activity finishes too, with no transition animation.
 */
package com.zendetra.supers.booster.function.cpu.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;

/**
 * Control how to manage cpu cooling fragment
 *
 */
public class CpuActivityController extends ActivityPresenter {
    final CpuCoolerFragment cpuFragment;

    public CpuActivityController(CpuActivity activity) {
        super(activity);
        activity.setContentView(R.layout.activity_cpu_main);
        cpuFragment = new CpuCoolerFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.activity_cpu_main_fragment_container, cpuFragment,
                CpuCoolerFragment.class.getName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void showFragment(BaseFragment to, Class<? extends BaseFragment> src, Bundle arguments) {
    }

    @Override
    protected void finishFragment(BaseFragment baseFragment) {
        if (CpuCoolerFragment.class.equals(baseFragment.getClass())) {
            super.finishFragment(cpuFragment);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        } else {
            super.finishFragment(baseFragment);
        }
    }
}
