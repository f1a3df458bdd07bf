package com.zendetra.supers.booster.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * Places the pages of a presenter that has no layout of its own: they fill the activity's
 * content frame.
 */
public class PresenterBinder {

    /**
     * Shows the first page of the screen.
     */
    public static void bind(ActivityPresenter presenter, FragmentActivity activity, BaseFragment fragment) {
        fragment.presenter = presenter;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, fragment, fragment.getClass().getName());
        // The first page is placed from onCreate; a state saved before then must not stop it.
        transaction.commitAllowingStateLoss();
    }

    public static void bindWithArguments(ActivityPresenter presenter, FragmentActivity activity,
                                         BaseFragment fragment, Bundle args) {
        fragment.setArguments(args);
        bind(presenter, activity, fragment);
    }

    /**
     * Puts fragment in place of the current page; back returns to that page.
     */
    public static void switchFragment(ActivityPresenter presenter, BaseFragment fragment, Bundle args) {
        fragment.presenter = presenter;
        if (args != null) {
            fragment.setArguments(args);
        }
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = presenter.getFragmentManager().beginTransaction();
        transaction.replace(android.R.id.content, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
    }
}
