/*
 * Holds the home screen's current intent and the extras read from it; setIntent only stores an
 * intent, and the values change only when parseIntent or refresh reads it.
 */
package com.zendetra.supers.booster.home.module;

import android.content.Intent;

import com.zendetra.supers.booster.home.HomeContext;

public class IntentModule extends BaseModule {

    private Intent intent;

    private int entrance = 1;
    private boolean leaveApp;

    private boolean transit = false;

    public IntentModule(HomeContext homeContext) {
        super(homeContext);
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    private void readExtras(Intent intent) {
        // A null intent keeps the previous values; missing extras fall back to entrance 1,
        // leaveApp false and transit false. HomeActivity.createIntent never sets extra_leave_app.
        if (intent != null) {
            entrance = intent.getIntExtra("extra_for_enter_statistics", 1);
            leaveApp = intent.getBooleanExtra("extra_leave_app", false);
            transit = intent.getBooleanExtra("extra_is_transit", false);
        }
    }

    public void parseIntent() {
        readExtras(this.intent);
    }

    public void refresh() {
        readExtras(this.intent);
    }

    public int getEntrance() {
        return entrance;
    }

    public boolean isLeaveApp() {
        return leaveApp;
    }
}
