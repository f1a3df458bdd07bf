/*
 * Hosts a RootBoostingController presenter for a root boost started from the notification toggle
 * and lets it handle back presses first.
 */
package com.zendetra.supers.booster.notification.toggle;

import android.os.Bundle;

import com.zendetra.supers.booster.activity.BaseFragmentActivity;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;

public class NotificationToggleRootBoostingActivity extends BaseFragmentActivity {
    @Override
    protected ActivityPresenter createPresenter() {
        return createRootPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null discards any saved state, so the activity always rebuilds from scratch.
        super.onCreate(null);
    }

    protected RootBoostingController createRootPresenter() {
        return new RootBoostingController(this);
    }

    @Override
    public void onBackPressed() {
        // The cast holds because createRootPresenter returns RootBoostingController; when the
        // presenter returns false, default back handling runs.
        if (!((RootBoostingController) getPresenter()).handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
