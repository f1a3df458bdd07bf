package com.zendetra.supers.booster.function.appmanager.fragment;

import android.annotation.SuppressLint;

import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;

/**
 * A confirmation page of the app manager. The presenter knows how to show it, but no page of the
 * app manager opens it, so it has no content of its own.
 */
@SuppressLint("ValidFragment")
public class AppManagerConfirmFragment extends BaseFragment {

    public AppManagerConfirmFragment(ActivityPresenter presenter) {
        super(presenter);
    }
}
