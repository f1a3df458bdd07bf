/*
 * Hosts the image-share screen as a fragment activity whose presenter is built by createPresenter,
 * and offers createIntent to launch it.
 */
package com.zendetra.supers.booster.function.applock.activity;

import android.content.Context;
import android.content.Intent;

import com.zendetra.supers.booster.activity.BaseFragmentActivity;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;

public class AppLockImageShareActivity extends BaseFragmentActivity {
    protected AppLockImageShareActivity2 createPresenter() {
        return new AppLockImageShareActivity2(this);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AppLockImageShareActivity.class);
    }
}
