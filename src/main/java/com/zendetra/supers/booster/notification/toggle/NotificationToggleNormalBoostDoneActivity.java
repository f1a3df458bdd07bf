/*
 * Hosts a NormalBoostDoneController presenter for a normal boost started from the notification
 * toggle and lets it handle back presses first.
 */
package com.zendetra.supers.booster.notification.toggle;

import android.os.Bundle;

import com.zendetra.supers.booster.activity.BaseFragmentActivity;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;

public class NotificationToggleNormalBoostDoneActivity extends BaseFragmentActivity {

    @Override
    protected ActivityPresenter createPresenter() {
        return createDonePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null discards any saved state, so the activity always rebuilds from scratch.
        super.onCreate(null);
    }

    protected NormalBoostDoneController createDonePresenter() {
        return new NormalBoostDoneController(this);
    }

    @Override
    public void onBackPressed() {
        // The cast holds because createDonePresenter returns NormalBoostDoneController; when the
        // presenter returns false, default back handling runs.
        if (!((NormalBoostDoneController) getPresenter()).handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
