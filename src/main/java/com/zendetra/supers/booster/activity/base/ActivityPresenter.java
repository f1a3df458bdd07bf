package com.zendetra.supers.booster.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the pages (BaseFragment) of one BaseFragmentActivity: a page asks it to open the next page
 * or to close itself, and the activity hands it the back key and new intents.
 */
public abstract class ActivityPresenter {

    protected FragmentActivity activity;

    /**
     * Attached pages in the order they were attached; the last one is on top.
     */
    private final List<BaseFragment> pages = new ArrayList<BaseFragment>();

    public ActivityPresenter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * For presenters made before their activity is known; BaseFragmentActivity attaches it.
     */
    protected ActivityPresenter() {
    }

    public void attachActivity(FragmentActivity activity) {
        if (this.activity == null) {
            this.activity = activity;
        }
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    final void addPage(BaseFragment page) {
        if (!pages.contains(page)) {
            pages.add(page);
        }
    }

    final void removePage(BaseFragment page) {
        pages.remove(page);
    }

    /**
     * Gives the back key to the top page. False when no page takes it, and the activity then
     * pops its back stack or finishes.
     */
    public boolean handleBackPressed() {
        return !pages.isEmpty() && pages.get(pages.size() - 1).onBackPressed();
    }

    public void onNewIntent(Intent intent) {
        // A copy, because a page may close itself while it handles the intent.
        for (BaseFragment page : new ArrayList<BaseFragment>(pages)) {
            page.onNewIntent(intent);
        }
    }

    /**
     * Called by a page that wants to open nextFragment; a presenter shows the pages it knows and
     * ignores the rest. A screen with a single page leaves the request unanswered here.
     */
    protected void showFragment(BaseFragment currentFragment, Class<? extends BaseFragment> nextFragment, Bundle args) {
    }

    /**
     * Closes a page: one opened onto the back stack is popped, and the first page leaves with
     * its activity.
     */
    protected void finishFragment(BaseFragment fragment) {
        removePage(fragment);
        FragmentManager manager = getFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            activity.finish();
        }
    }
}
