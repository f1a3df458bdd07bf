/*
 * Drives the root boosting screen. On creation it sets the boosting layout and adds the memory
 * boosting fragment. When asked for the done fragment, it adds that fragment on top in the same
 * container. When the memory boosting fragment finishes, the activity closes with no transition
 * animation.
 */
package com.zendetra.supers.booster.function.boost.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.function.boost.fragment.BoostDoneFragment;
import com.zendetra.supers.booster.function.boost.fragment.MemoryBoostingFragment;

public class RootBoostingPresenter extends ActivityPresenter {
    public RootBoostingPresenter(RootBoostingActivity activity) {
        super(activity);
        setupFragment();
    }

    public void setupFragment() {
        activity.setContentView(R.layout.activity_memory_boosting);
        // Created with this presenter so that the fragment can report back through showFragment
        // and finishFragment.
        MemoryBoostingFragment fragment = new MemoryBoostingFragment(this);

        FragmentTransaction fts = getFragmentManager().beginTransaction();
        fts.add(R.id.activity_memory_boosting_fragment_container,
                fragment, MemoryBoostingFragment.class.getName());
        fts.commitAllowingStateLoss();
    }

    @Override
    protected void showFragment(BaseFragment currentFragment, Class<? extends BaseFragment> nextFragment, Bundle param) {
        // Only the done fragment is handled, and it is created without arguments. The param bundle
        // is not passed on here, and any other class adds nothing.
        if (BoostDoneFragment.class.equals(nextFragment)) {
            FragmentTransaction fts = getFragmentManager().beginTransaction();
            fts.add(R.id.activity_memory_boosting_fragment_container, new BoostDoneFragment(this), nextFragment.getName());
            fts.commitAllowingStateLoss();
        }
    }

    @Override
    protected void finishFragment(BaseFragment currentFragment) {
        // The class is matched exactly: only the memory boosting fragment itself closes the
        // activity. Finishing the done fragment only removes that fragment.
        if (MemoryBoostingFragment.class.equals(currentFragment.getClass())) {
            super.finishFragment(currentFragment);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        } else {
            super.finishFragment(currentFragment);
        }
    }
}
