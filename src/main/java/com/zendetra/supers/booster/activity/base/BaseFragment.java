package com.zendetra.supers.booster.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zendetra.supers.booster.activity.BaseFragmentActivity;

/**
 * One page of a BaseFragmentActivity. It opens the next page and closes itself through its
 * ActivityPresenter, and gets the back key and new intents from it.
 */
public class BaseFragment extends Fragment {

    protected ActivityPresenter presenter;

    public BaseFragment() {
    }

    public BaseFragment(ActivityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A page made without a presenter (restored, or added by hand) uses its activity's one.
        if (presenter == null && activity instanceof BaseFragmentActivity) {
            presenter = ((BaseFragmentActivity) activity).getPresenter();
        }
        if (presenter != null && isTitleVisible()) {
            presenter.addPage(this);
        }
    }

    /**
     * False for a part of another page that has no title of its own (a picture inside a pager):
     * the back key and new intents then go to the page around it.
     */
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    public void onDetach() {
        if (presenter != null) {
            presenter.removePage(this);
        }
        super.onDetach();
    }

    public ActivityPresenter getPresenter() {
        return presenter;
    }

    public View findViewById(int id) {
        View root = getView();
        return root != null ? root.findViewById(id) : null;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * support-v4 r7 has no nested fragments; a page's own pager hands its pages to the
     * activity's manager, which finds the pager among the activity's views.
     */
    public FragmentManager getChildFragmentManager() {
        return getFragmentManager() == null ? null : new PageFragmentManager(getFragmentManager());
    }

    /**
     * Asks the presenter to open the given page; args become its arguments.
     */
    public void startFragment(Class<? extends BaseFragment> nextFragment, Bundle args) {
        if (presenter != null) {
            presenter.showFragment(this, nextFragment, args);
        }
    }

    /**
     * Closes this page through the presenter.
     */
    public void finishFragment() {
        if (presenter != null) {
            presenter.finishFragment(this);
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * For a page that popped itself off the back stack: the pop runs later, so the page stops
     * taking the back key now.
     */
    protected void afterPopBackStack() {
        if (presenter != null) {
            presenter.removePage(this);
        }
    }

    /**
     * The back key, given to the top page first. True when the page used it.
     */
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * A new intent reached the activity; pages that read intent extras override this.
     */
    protected void onNewIntent(Intent intent) {
    }
}
