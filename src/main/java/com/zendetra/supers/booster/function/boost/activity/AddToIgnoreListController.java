/*
 * Presenter that sets the base relative layout as the activity content and adds one
 * AddToIgnoreListFragment into main_content, tagged with the fragment's class name.
 */
package com.zendetra.supers.booster.function.boost.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.function.boost.fragment.AddToIgnoreListFragment;

public class AddToIgnoreListController extends ActivityPresenter {
    public AddToIgnoreListController(final AddToIgnoreListActivity activity) {
        super(activity);
        // The content view must be set before the transaction so that main_content exists to hold
        // the fragment.
        activity.setContentView(R.layout.activity_relativelayout_base);
        
        // set mainFragment on mainContainer.
        final AddToIgnoreListFragment mainFragment = new AddToIgnoreListFragment(this);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.main_content, mainFragment, AddToIgnoreListFragment.class.getName());
        // commitAllowingStateLoss avoids the exception a plain commit throws once state is saved,
        // but the add can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Left empty, so requests to switch fragments have no effect in this presenter.
     */
    @Override
    protected void showFragment(BaseFragment targetFragment, Class<? extends BaseFragment> targetFragmentClass, Bundle extras) {
    }
}
