/*
 * Presents the boosting screen launched from the notification. It sets the memory-boosting layout
 * and adds MemoryBoostingFragment with the back-to-home flag set, and later adds BoostDoneFragment
 * on request. When MemoryBoostingFragment finishes, the activity closes with no transition
 * animation.
 */
package com.zendetra.supers.booster.notification.toggle;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.function.boost.fragment.BoostDoneFragment;
import com.zendetra.supers.booster.function.boost.fragment.MemoryBoostingFragment;

public class RootBoostingController extends ActivityPresenter {

    public RootBoostingController(NotificationToggleRootBoostingActivity activity) {

        super(activity);
        showBoostingFragment();
    }

    public void showBoostingFragment() {
        activity.setContentView(R.layout.activity_memory_boosting);
        // Despite its variable name, this is the boosting fragment, the first shown and the one
        // whose finish closes the activity.
        MemoryBoostingFragment boostDoneFragment = new MemoryBoostingFragment(this);
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg_back_to_home_page", true);
        boostDoneFragment.setArguments(bundle);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.activity_memory_boosting_fragment_container, boostDoneFragment,
                MemoryBoostingFragment.class.getName());
        // commitAllowingStateLoss lets the commit go through after state is saved, at the cost of
        // losing it on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void showFragment(BaseFragment sourceFragment,
                                Class<? extends BaseFragment> toFragment, Bundle extras) {

        // Only a BoostDoneFragment request is handled; any other target class is ignored.
        if (BoostDoneFragment.class.equals(toFragment)) {
            FragmentManager manager = getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // Unlike NormalBoostDoneController, the extras are not passed to this fragment.
            BoostDoneFragment fragment = new BoostDoneFragment(this);
            transaction.add(R.id.activity_memory_boosting_fragment_container, fragment, toFragment.getName());
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void finishFragment(BaseFragment fragment) {
        // Exact class comparison: only MemoryBoostingFragment closes the activity, while
        // BoostDoneFragment only finishes itself.
        if (MemoryBoostingFragment.class.equals(fragment.getClass())) {
            super.finishFragment(fragment);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        } else {
            super.finishFragment(fragment);
        }
    }
}
