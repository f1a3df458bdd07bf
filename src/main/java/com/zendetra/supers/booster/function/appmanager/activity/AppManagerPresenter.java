/*
 * Builds the app manager screen and swaps its fragments. The constructor sets the layout and adds
 * AppManagerMainFragment to the content container without a back-stack entry. showFragment stacks
 * one of three fragment types on top of it, and finishFragment ends the activity when the main
 * fragment finishes.
 */
package com.zendetra.supers.booster.function.appmanager.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.function.appmanager.fragment.AppManagerConfirmFragment;
import com.zendetra.supers.booster.function.appmanager.fragment.AppManagerFragment;
import com.zendetra.supers.booster.function.appmanager.fragment.AppManagerMainFragment;
import com.zendetra.supers.booster.function.boost.fragment.BoostDoneFragment;

/**
 * Presenter,MVP 模式，对Activity的内容展示管理。
 */
public class AppManagerPresenter extends ActivityPresenter {

    /**
     * The root fragment; finishFragment passes this instance to the base class when the main
     * fragment finishes.
     */
    final AppManagerMainFragment appManagerFragment;

    public AppManagerPresenter(AppManagerActivity activity) {
        super(activity);

        activity.setContentView(R.layout.activity_appmanager_main);
        appManagerFragment = new AppManagerMainFragment(this);
        FragmentTransaction ft = getFragmentManager().beginTransaction();

        ft.add(R.id.main_content_appmanager, appManagerFragment, AppManagerMainFragment.class.getName());
        // commitAllowingStateLoss does not throw if the activity state is already saved, at the
        // cost of losing this transaction on restore.
        ft.commitAllowingStateLoss();

    }

    /**
     * Fragments are added rather than replaced, so earlier ones stay underneath; a class other
     * than the three handled here is ignored.
     */
    @Override
    protected void showFragment(BaseFragment currFragment, Class<? extends BaseFragment> clazz, Bundle bundle) {
        FragmentTransaction ft;
        if (AppManagerFragment.class.equals(clazz)) {
            ft = getFragmentManager().beginTransaction();
            ft.add(R.id.main_content_appmanager, new AppManagerFragment(this), clazz.getName());
            // The back-stack entry lets a back press pop this fragment and reveal the one below.
            ft.addToBackStack(clazz.getName());
            ft.commitAllowingStateLoss();
        } else if (BoostDoneFragment.class.equals(clazz)) {
            ft = getFragmentManager().beginTransaction();
            ft.add(R.id.main_content_appmanager, new BoostDoneFragment(this), clazz.getName());
            // Not added to the back stack, so popping the stack does not remove this fragment.
            ft.commitAllowingStateLoss();
        } else if (AppManagerConfirmFragment.class.equals(clazz)) {
            ft = getFragmentManager().beginTransaction();
            ft.add(R.id.main_content_appmanager, new AppManagerConfirmFragment(this), clazz.getName());
            ft.addToBackStack(clazz.getName());
            ft.commitAllowingStateLoss();
        }
    }


    @Override
    protected void finishFragment(BaseFragment fragment) {
        // Finishing the root fragment closes the whole activity; overridePendingTransition(0, 0)
        // suppresses the exit animation.
        if (AppManagerMainFragment.class.equals(fragment.getClass())) {
            super.finishFragment(appManagerFragment);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        } else {
            super.finishFragment(fragment);
        }
    }
}
