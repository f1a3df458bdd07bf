/*
 * Fragment-activity counterpart of the consent guard, generic over the presenter type. On create
 * it registers a subscriber, then opens PrivacyConfirmActivity if privacy is not yet agreed. The
 * intent can skip this check by setting extra_need_check_agree_privacy to false. The subscriber
 * finishes this activity when the consent page closes without agreement, and it is unregistered in
 * onDestroy.
 */
package com.zendetra.supers.booster.privacy;

import android.content.Intent;
import android.os.Bundle;

import com.zendetra.supers.booster.activity.BaseFragmentActivity;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.application.BCleanerApplication;

public abstract class PrivacyConfirmGuardFragmentActivity<T extends ActivityPresenter> extends BaseFragmentActivity<T> {
    private final Object eventSubscriber = new FragmentGuardEventSubscriber(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BCleanerApplication.getEventBus().register(this.eventSubscriber);
        Intent intent = getIntent();
        // A null intent or a missing extra counts as true, so the consent check runs unless the
        // intent turns it off.
        boolean extra = intent == null ? true : intent.getBooleanExtra("extra_need_check_agree_privacy", true);
        if (extra) {
            showPrivacyConfirmIfNeeded();
        }
    }

    @Override
    protected void onDestroy() {
        BCleanerApplication.getEventBus().unregister(this.eventSubscriber);
        super.onDestroy();
    }

    private void showPrivacyConfirmIfNeeded() {
        if (!PrivacyUtils.isPrivacyAgreed()) {
            startActivity(new Intent(this, PrivacyConfirmActivity.class));
        }
    }
}
