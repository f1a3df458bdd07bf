/*
 * Acts as an invisible launcher for the accessibility boost. onCreate registers a finish listener
 * on a private EventRegistry, then starts ImmersiveAccessibilityBoostAidActivity and asks it to
 * boost immediately. When a DisabledByDefaultFlag event reaches that listener, this activity may
 * open HomeActivity and then finishes; onDestroy removes the registration.
 */
package com.zendetra.supers.booster.function.boost.immersive;

import android.content.Intent;
import android.os.Bundle;

import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.home.HomeActivity;
import com.zendetra.supers.booster.eventbus.EventRegistry;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.activity.BaseAccessibilityBoostAidActivity;
import com.zendetra.supers.booster.function.boost.model.DisabledByDefaultFlag;

public class ImmersiveAccessibilityBoostActivity extends BaseActivity {
    private final EventRegistry eventBus;
    private final MainEventListener<DisabledByDefaultFlag> finishListener;

    /**
     * The bus and listener are built at construction, so onCreate can register before it launches
     * the aid activity.
     */
    public ImmersiveAccessibilityBoostActivity() {
        eventBus = EventRegistry.create();
        finishListener = new AccessibilityBoostFinishListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus.register(finishListener);
        openAidActivity();
    }

    final void openMainActivity() {
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters everything on this activity's own registry, so a destroyed activity no
        // longer receives flag events.
        eventBus.unregisterAll();
    }

    private void openAidActivity() {
        Intent intent = new Intent(this, ImmersiveAccessibilityBoostAidActivity.class);
        BaseAccessibilityBoostAidActivity.putBoostImmediately(intent, true);
        // FLAG_ACTIVITY_NO_ANIMATION
        intent.addFlags(65536);
        startActivity(intent);
    }
}
