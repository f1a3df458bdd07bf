/*
 * Base activity for screens that sit behind the consent page. On create it registers a subscriber,
 * then opens PrivacyConfirmActivity if privacy is not yet agreed. The intent can skip this check
 * by setting extra_need_check_agree_privacy to false. The subscriber finishes this activity if the
 * consent page closes without agreement, and it is unregistered in onDestroy.
 */
package com.zendetra.supers.booster.privacy;

import android.content.Intent;
import android.os.Bundle;

import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.application.BCleanerApplication;

public class PrivacyConfirmGuardActivity extends BaseActivity {
    private final Object eventSubscriber = new GuardEventSubscriber(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BCleanerApplication.getEventBus().register(this.eventSubscriber);
        Intent intent = getIntent();
        // A null intent or a missing extra counts as true, so the check runs by default.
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
