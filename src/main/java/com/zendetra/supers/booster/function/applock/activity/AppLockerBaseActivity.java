/*
 * Base class for lock screens. Each instance registers its own ScreenOffEvent listener on the app
 * event bus in onCreate and unregisters the same listener in onDestroy, so a subclass receives
 * those events only while it is alive.
 */
package com.zendetra.supers.booster.function.applock.activity;

import android.os.Bundle;

import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.applock.event.ScreenOffEvent;

public class AppLockerBaseActivity extends BaseActivity {

    private final MainEventListener<ScreenOffEvent> appLockStateListener = new FinishEventListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BCleanerApplication.getEventBus().register(appLockStateListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BCleanerApplication.getEventBus().unregister(appLockStateListener);
    }
}
