/*
 * Drives the screen shown after a normal boost. On creation it lays out the boosting container and
 * adds the second done fragment. When asked for the first done fragment, it adds that one on top
 * and passes along any bundle it was given. When the second done fragment finishes, the activity
 * closes with no transition animation.
 */
package com.zendetra.supers.booster.function.boost.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.function.boost.fragment.BoostDoneFragment;
import com.zendetra.supers.booster.function.boost.fragment.BoostDoneFragment2;

public class NormalBoostDonePresenter extends ActivityPresenter {
    public NormalBoostDonePresenter(NormalBoostDoneActivity activity) {
        super(activity);
        setupFragment();
    }

    /**
     * Runs from the constructor. Calling it again would set the content view anew and add another
     * instance of the fragment.
     */
    public void setupFragment() {
        activity.setContentView(R.layout.activity_memory_boosting);
        BoostDoneFragment2 fragment = new BoostDoneFragment2(this);

        FragmentTransaction fts = getFragmentManager().beginTransaction();
        fts.add(R.id.activity_memory_boosting_fragment_container,
                fragment, BoostDoneFragment2.class.getName());
        fts.commitAllowingStateLoss();
    }

    @Override
    protected void showFragment(BaseFragment currentFragment, Class<? extends BaseFragment> nextFragment, Bundle param) {
        if (BoostDoneFragment.class.equals(nextFragment)) {
            FragmentTransaction fts = getFragmentManager().beginTransaction();
            BoostDoneFragment boostDoneFragment = new BoostDoneFragment(this);
            // A null bundle leaves the fragment without arguments instead of setting them to null.
            if (param != null) {
                boostDoneFragment.setArguments(param);
            }
            fts.add(R.id.activity_memory_boosting_fragment_container, boostDoneFragment, nextFragment.getName());
            fts.commitAllowingStateLoss();
        }
    }

    @Override
    protected void finishFragment(BaseFragment currentFragment) {
        // The class is matched exactly, so a subclass of the second done fragment would take the
        // else branch and leave the activity open.
        if (BoostDoneFragment2.class.equals(currentFragment.getClass())) {
            super.finishFragment(currentFragment);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        } else {
            super.finishFragment(currentFragment);
        }
    }
}
