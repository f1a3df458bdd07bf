/*
 * Base class for the tasks the controller switches between. Subclasses implement start, stop and
 * cancel, and they receive accessibility events, command intents and the unbind notice. They share
 * the recycler, the reporter, the context and their own Handler.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.accessibility.AccessibilityEvent;

public abstract class BoostTask {
    public String taskName;
    protected boolean running = false;
    protected boolean finished = false;
    /**
     * new Handler() binds to the Looper of the constructing thread, so a task must be built on a
     * thread that has one.
     */
    public final Handler handler = new Handler();
    public Context context = null;
    protected NodeInfoRecycler taskManager;
    public AccessibilityReporter reporter;

    protected abstract void cancel();

    protected abstract void handleEvent(AccessibilityEvent accessibilityEvent);

    protected abstract void handleIntent(Intent intent);

    protected abstract void handleUnbind(Intent intent);

    protected abstract void start();

    protected abstract void stop();

    public BoostTask(NodeInfoRecycler taskManager, AccessibilityReporter reporter, Context context) {
        this.taskManager = taskManager;
        this.reporter = reporter;
        this.context = context;
    }
}
