/*
 * Builds the ignore list screen. It sets a base relative layout as the content and adds one ignore
 * list fragment to its main content container, tagged with the fragment's class name.
 */
package com.zendetra.supers.booster.function.boost.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.function.boost.fragment.IgnoreListFragment;

public class IgnoreListPresenter extends ActivityPresenter {
    public IgnoreListPresenter(IgnoreListActivity activity) {
        super(activity);
        activity.setContentView(R.layout.activity_relativelayout_base);
        IgnoreListFragment ignoreWhiteListFragment = new IgnoreListFragment(this);
        FragmentTransaction fts = getFragmentManager().beginTransaction();
        fts.add(R.id.main_content, ignoreWhiteListFragment, IgnoreListFragment.class.getName());
        fts.commitAllowingStateLoss();
    }

    /**
     * Requests to show another fragment are ignored, so the ignore list fragment stays the only
     * one this presenter adds.
     */
    @Override
    protected void showFragment(BaseFragment currentFragment, Class<? extends BaseFragment> nextFragment, Bundle param) {
    }
}
