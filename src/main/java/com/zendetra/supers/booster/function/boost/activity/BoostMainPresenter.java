/*
 * Sets up the boost screen by setting its layout and adding a main fragment to the activity's
 * container. It then adds further fragments when the base presenter asks for them, but only a
 * request for the done fragment adds anything. When the running fragment finishes, it removes the
 * main fragment and closes the activity.
 */
package com.zendetra.supers.booster.function.boost.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.function.boost.fragment.BoostDoneFragment;
import com.zendetra.supers.booster.function.boost.fragment.BoostMainFragment;
import com.zendetra.supers.booster.function.boost.fragment.BoostRunningFragment;

public class BoostMainPresenter extends ActivityPresenter {
    /**
     * Kept so that finishFragment can remove this fragment even when a different fragment is the
     * one that is finishing.
     */
    final BoostMainFragment progressFragment;

    public BoostMainPresenter(BoostMainActivity activity) {
        super(activity);

        activity.setContentView(R.layout.activity_boost_main);
        this.progressFragment = new BoostMainFragment(this);

        FragmentTransaction fts = getFragmentManager().beginTransaction();
        fts.add(R.id.activity_boost_main_fragment_container, progressFragment, BoostMainFragment.class.getName());
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, at the risk that the change is not restored.
        fts.commitAllowingStateLoss();
    }

    @Override
    protected void showFragment(BaseFragment currentFragment, Class<? extends BaseFragment> nextFragment, Bundle param) {
        // The done fragment is added to the same container rather than replacing what is there, so
        // the earlier fragment stays in the manager. Any other requested class is silently
        // ignored.
        if (BoostDoneFragment.class.equals(nextFragment)) {
            FragmentTransaction fts = getFragmentManager().beginTransaction();
            fts.add(R.id.activity_boost_main_fragment_container, new BoostDoneFragment(this), nextFragment.getName());
            fts.commitAllowingStateLoss();
        }
    }

    @Override
    protected void finishFragment(BaseFragment currentFragment) {
        // Leaving the running screen closes the main fragment and the whole activity
        if (BoostRunningFragment.class.equals(currentFragment.getClass())) {
            // The main fragment is passed to the base class, not the running one that asked to
            // finish. The zero animations then suppress the exit transition.
            super.finishFragment(progressFragment);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        } else {
            super.finishFragment(currentFragment);
        }
    }
}
