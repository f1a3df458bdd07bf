/*
 * Sets up the clean screen for CleanMainActivity. The constructor hands the activity and a new
 * CleanMainFragment to PresenterBinder. showFragment is overridden to do nothing, so this class
 * never places fragments through that hook itself.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.os.Bundle;

import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.activity.base.PresenterBinder;

public class CleanMainDelegate extends ActivityPresenter {
    public CleanMainDelegate(CleanMainActivity activity) {
        super(activity);
        PresenterBinder.bind(this, activity, new CleanMainFragment());
    }

    @Override
    protected void showFragment(BaseFragment fragment, Class<? extends BaseFragment> fragmentClass, Bundle savedInstanceState) {
    }
}
