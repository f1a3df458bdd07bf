/*
 * Presenter for ImmersiveRootBoostingActivity. It builds the boosting layout, adds
 * MemoryBoostingFragment as the first screen, and later adds BoostDoneFragment on request.
 * Finishing MemoryBoostingFragment closes the activity with no transition; other fragments finish
 * through the base presenter.
 */
package com.zendetra.supers.booster.function.boost.immersive;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.function.boost.fragment.BoostDoneFragment;
import com.zendetra.supers.booster.function.boost.fragment.MemoryBoostingFragment;

public class ImmersiveBoostingController extends ActivityPresenter {
    public ImmersiveBoostingController(ImmersiveRootBoostingActivity activity) {
        super(activity);
        showMemoryBoostingFragment();
    }

    public void showMemoryBoostingFragment() {
        this.activity.setContentView(R.layout.activity_memory_boosting);
        MemoryBoostingFragment memoryBoostingFragment = new MemoryBoostingFragment(this);
        Bundle args = new Bundle();
        args.putBoolean("arg_back_to_home_page", true);
        memoryBoostingFragment.setArguments(args);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.activity_memory_boosting_fragment_container, memoryBoostingFragment, MemoryBoostingFragment.class.getName());
        // Allows the add even after state is saved, accepting that it may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void showFragment(BaseFragment currentFragment, Class<? extends BaseFragment> targetFragmentClass, Bundle args) {
        // Requests for any other fragment class are dropped silently.
        if (BoostDoneFragment.class.equals(targetFragmentClass)) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // Unlike ImmersiveBoostDoneController, this does not attach the args bundle, so
            // BoostDoneFragment starts with no arguments.
            transaction.add(R.id.activity_memory_boosting_fragment_container, new BoostDoneFragment(this), targetFragmentClass.getName());
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void finishFragment(BaseFragment currentFragment) {
        // This is an exact class comparison, so subclasses of MemoryBoostingFragment do not close
        // the activity.
        if (MemoryBoostingFragment.class.equals(currentFragment.getClass())) {
            super.finishFragment(currentFragment);
            this.activity.finish();
            this.activity.overridePendingTransition(0, 0);
            return;
        }
        super.finishFragment(currentFragment);
    }
}
