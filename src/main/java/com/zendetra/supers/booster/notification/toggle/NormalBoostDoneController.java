/*
 * Presents the screen shown once a normal boost started from the notification is done. It sets the
 * memory-boosting layout and adds BoostDoneFragment2 with the back-to-home flag set. It later adds
 * BoostDoneFragment when a fragment asks for it. When BoostDoneFragment2 finishes, the whole
 * activity closes with no transition animation.
 */
package com.zendetra.supers.booster.notification.toggle;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.function.boost.fragment.BoostDoneFragment;
import com.zendetra.supers.booster.function.boost.fragment.BoostDoneFragment2;

public class NormalBoostDoneController extends ActivityPresenter {

    public NormalBoostDoneController(NotificationToggleNormalBoostDoneActivity activity) {

        super(activity);
        showBoostingFragment();
    }

    public void showBoostingFragment() {
        activity.setContentView(R.layout.activity_memory_boosting);
        // Runs from the constructor, so the layout and first fragment exist as soon as the
        // presenter is created.
        BoostDoneFragment2 boostDoneFragment2 = new BoostDoneFragment2(this);
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg_back_to_home_page", true);
        boostDoneFragment2.setArguments(bundle);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.activity_memory_boosting_fragment_container, boostDoneFragment2,
                BoostDoneFragment2.class.getName());
        // commitAllowingStateLoss lets the commit go through after state is saved, at the cost of
        // losing it if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void showFragment(BaseFragment sourceFragment,
                                Class<? extends BaseFragment> toFragment, Bundle extras) {

        // Only a BoostDoneFragment request is handled and any other target is ignored; extras,
        // when present, become its arguments.
        if (BoostDoneFragment.class.equals(toFragment)) {
            FragmentManager manager = getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            BoostDoneFragment fragment = new BoostDoneFragment(this);
            if (extras != null) {
                fragment.setArguments(extras);
            }
            // Added to the same container on top of the existing fragment rather than replacing
            // it.
            transaction.add(R.id.activity_memory_boosting_fragment_container, fragment, toFragment.getName());
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void finishFragment(BaseFragment fragment) {
        // Exact class comparison, so only BoostDoneFragment2 itself closes the activity and other
        // fragments only finish themselves.
        if (BoostDoneFragment2.class.equals(fragment.getClass())) {
            super.finishFragment(fragment);
            activity.finish();
            // Passing 0 for both animations suppresses the exit transition.
            activity.overridePendingTransition(0, 0);
        } else {
            super.finishFragment(fragment);
        }
    }
}
