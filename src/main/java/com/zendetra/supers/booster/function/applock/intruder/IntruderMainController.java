/*
 * Sets up the intruder screen's fragment container. On construction it adds IntruderMainFragment
 * to intruder_main_fragment_content, and any later request to show a fragment opens
 * ImageShareFragment in that same container with the given bundle.
 */
package com.zendetra.supers.booster.function.applock.intruder;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.function.applock.activity.fragment.ImageShareFragment;

public class IntruderMainController extends ActivityPresenter {
    /**
     * The main fragment is added as soon as the controller is built, unless the container already
     * holds a fragment restored with the activity.
     */
    public IntruderMainController(FragmentActivity ac) {
        super(ac);
        addIntruderFragment();
    }

    @Override
    protected void showFragment(BaseFragment baseFragment, Class<? extends BaseFragment> clazz, Bundle bundle) {
        // The given fragment and class are ignored; only the bundle is passed on.
        ImageShareFragment.show(R.id.intruder_main_fragment_content, bundle, getFragmentManager());
    }

    private void addIntruderFragment() {
        // Returning when the container is already filled keeps a fragment restored after
        // recreation from getting a second copy on top of it.
        if (getFragmentManager().findFragmentById(R.id.intruder_main_fragment_content) != null) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.intruder_main_fragment_content, new IntruderMainFragment());
        transaction.commit();
    }
}
