/*
 * Presenter for the notification box activity that binds a new NotificationBoxFragment to the
 * activity when it is constructed. showFragment takes no action.
 */
package com.zendetra.supers.booster.notification.notificationbox.activity;

import android.os.Bundle;

import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.activity.base.PresenterBinder;

public class NotificationBoxPresenter extends ActivityPresenter {

    public NotificationBoxPresenter(NotificationBoxActivity activity) {
        super(activity);
        // This runs when the activity's createPresenter builds the presenter.
        PresenterBinder.bind(this, activity, new NotificationBoxFragment());
    }

    @Override
    protected void showFragment(BaseFragment currentDisplayFragment,
                                 Class<? extends BaseFragment> nextFragmentClass, Bundle args) {
    }
}
