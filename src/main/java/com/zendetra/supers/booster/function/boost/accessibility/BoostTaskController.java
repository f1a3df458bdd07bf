/*
 * Owns both task instances and forwards each event, intent and unbind to the one the mode selects.
 * The constructor builds the force-stop and disable operators, calls onServiceConnected on each,
 * marks accessibility as enabled in AccessibilityStatus and then applies the starting mode. After
 * onUnbind all three task references are null, so later dispatches do nothing.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.zendetra.supers.booster.function.boost.accessibility.disable.DisableAccessibilityServiceOperator;
import com.zendetra.supers.booster.function.boost.accessibility.forcestop.ForceStopOperator;

public class BoostTaskController {
    private BoostTask currentTask = null;
    private ForceStopOperator boostTask = null;
    private DisableAccessibilityServiceOperator disableTask = null;
    private int mode = 0;

    public BoostTaskController(NodeInfoRecycler eventDispatcher, AccessibilityReporter reporter, Context context, int mode) {
        this.boostTask = new ForceStopOperator(eventDispatcher, reporter, context);
        this.boostTask.onServiceConnected();
        this.disableTask = new DisableAccessibilityServiceOperator(eventDispatcher, reporter, context);
        this.disableTask.onServiceConnected();
        setTracking(true);
        setMode(mode);
    }

    /**
     * Only 1 and 2 are accepted; any other value leaves both mode and currentTask unchanged, so a
     * controller built with mode 0 starts with no current task.
     */
    public void setMode(int newMode) {
        switch (newMode) {
            case 1:
                this.mode = 1;
                this.currentTask = this.boostTask;
                return;
            case 2:
                this.mode = 2;
                this.currentTask = this.disableTask;
                return;
            default:
                return;
        }
    }

    public void clearTasks() {
        this.currentTask = null;
        this.boostTask = null;
        this.disableTask = null;
    }

    public void dispatchIntent(Intent intent) {
        if (this.currentTask != null) {
            this.currentTask.handleIntent(intent);
        }
    }

    public void dispatchEvent(AccessibilityEvent event) {
        if (this.currentTask != null) {
            this.currentTask.handleEvent(event);
        }
    }

    public void onUnbind(Intent intent) {
        // Tracking is switched off first, and the tasks are cleared only after handleUnbind, so
        // the current task still exists while it handles its own unbind.
        setTracking(false);
        if (this.currentTask != null) {
            this.currentTask.handleUnbind(intent);
        }
        clearTasks();
    }

    private void setTracking(boolean isEnabled) {
        AccessibilityStatus.getInstance().updateEnabled(isEnabled);
    }
}
