/*
 * Presenter for ImmersiveNormalBoostDoneActivity. Its constructor sets the boosting layout and
 * adds BoostDoneFragment2 as the first fragment. A later request for BoostDoneFragment is stacked
 * into the same container. When BoostDoneFragment2 itself finishes, the whole activity closes
 * without a transition animation.
 */
package com.zendetra.supers.booster.function.boost.immersive;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.function.boost.fragment.BoostDoneFragment;
import com.zendetra.supers.booster.function.boost.fragment.BoostDoneFragment2;

public class ImmersiveBoostDoneController extends ActivityPresenter {
    public ImmersiveBoostDoneController(ImmersiveNormalBoostDoneActivity activity) {
        super(activity);
        showMemoryBoostingFragment();
    }

    public void showMemoryBoostingFragment() {
        this.activity.setContentView(R.layout.activity_memory_boosting);
        BoostDoneFragment2 memoryBoostingFragment = new BoostDoneFragment2(this);
        Bundle args = new Bundle();
        args.putBoolean("arg_back_to_home_page", true);
        memoryBoostingFragment.setArguments(args);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.activity_memory_boosting_fragment_container, memoryBoostingFragment, BoostDoneFragment2.class.getName());
        // commitAllowingStateLoss lets the add go through even if the activity's state is already
        // saved, at the cost of the add not surviving a state restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void showFragment(BaseFragment currentFragment, Class<? extends BaseFragment> targetFragmentClass, Bundle args) {
        // Any other target class is ignored, so this presenter can only show BoostDoneFragment on
        // top.
        if (BoostDoneFragment.class.equals(targetFragmentClass)) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            BoostDoneFragment fragment = new BoostDoneFragment(this);
            if (args != null) {
                fragment.setArguments(args);
            }
            transaction.add(R.id.activity_memory_boosting_fragment_container, fragment, targetFragmentClass.getName());
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void finishFragment(BaseFragment currentFragment) {
        // This is an exact class match: subclasses of BoostDoneFragment2 take the ordinary path
        // and do not close the activity.
        if (BoostDoneFragment2.class.equals(currentFragment.getClass())) {
            super.finishFragment(currentFragment);
            this.activity.finish();
            this.activity.overridePendingTransition(0, 0);
            return;
        }
        super.finishFragment(currentFragment);
    }
}
