/*
 * Begins an accessibility boost from the notification toggle: on creation it registers a
 * DisabledByDefaultFlag listener on its own event registry, then opens
 * NotificationToggleAccessibilityBoostAidActivity with boost-immediately set. onDestroy empties
 * the registry, so the listener only hears events while this activity exists.
 */
package com.zendetra.supers.booster.notification.toggle;

import android.content.Intent;
import android.os.Bundle;

import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.home.HomeActivity;
import com.zendetra.supers.booster.eventbus.EventRegistry;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.activity.BaseAccessibilityBoostAidActivity;
import com.zendetra.supers.booster.function.boost.model.DisabledByDefaultFlag;

public class NotificationToggleAccessibilityBoostActivity extends BaseActivity {

    private final EventRegistry eventBus = EventRegistry.create();

    private final MainEventListener<DisabledByDefaultFlag> boostSubscriber = new BoostResultListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus.register(boostSubscriber);
        launchAidActivity();
    }

    /**
     * Opens HomeActivity from this activity; package-private, so only code in this package can
     * call it.
     */
    final void returnToMain() {
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregisterAll();
    }
    private void launchAidActivity() {
        Intent i = new Intent(this, NotificationToggleAccessibilityBoostAidActivity.class);
        // The intent is marked to boost immediately, and the no-animation flag suppresses the
        // transition into the aid activity.
        BaseAccessibilityBoostAidActivity.putBoostImmediately(i, true);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
    }

}
