/*
 * One-shot global layout callback for the toggle settings screen. After the first layout pass it
 * unregisters itself from the theme panel's view tree, loads themes and toggles, then sets
 * needsRefresh.
 */
package com.zendetra.supers.booster.notification.toggle.ui;

import android.view.ViewTreeObserver;

class ToggleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NotificationToggleSettingsActivity activity;

    ToggleLayoutListener(NotificationToggleSettingsActivity notificationToggleSettingsActivity) {
        this.activity = notificationToggleSettingsActivity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first keeps later layout passes from reloading both panels.
        this.activity.themePanel.getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activity.themePanel.loadThemes();
        this.activity.togglePanel.loadToggles();
        this.activity.needsRefresh = true;
    }
}
