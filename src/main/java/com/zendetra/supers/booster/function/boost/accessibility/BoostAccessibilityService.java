/*
 * Runs the accessibility service that drives the boost and disable flows. On connect it builds a
 * reporter, a NodeInfoRecycler and a BoostTaskController, then forwards each accessibility event
 * and start-command intent to that controller, which hands them to the task for the current mode.
 * The static boostMode and taskController fields are shared between the static entry points and
 * the running service instance. While the pending global action flag is set, events press Back
 * instead of being dispatched.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.accessibility.AccessibilityEvent;

import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.function.boost.accessibility.disable.DisableAccessibilityServiceOperator;
import com.zendetra.supers.booster.function.boost.accessibility.forcestop.ForceStopOperator;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.log.Loger;

@SuppressLint({"NewApi"})
public class BoostAccessibilityService extends AccessibilityService {
    // Static so that setGlobalActionPending works without a service instance; while true,
    // connecting and every incoming event press Back.
    private static boolean pendingGlobalAction = false;
    private static BoostTaskController taskController = null;
    // Mode given to a newly built controller: 1 selects the force-stop task and 2 the disable
    // task; the initial 0 selects neither.
    private static int boostMode = 0;
    private NodeInfoRecycler eventDispatcher;
    private AccessibilityReporter reporter;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        Loger.d("BoostAccessibilityService", "onServiceConnected");
        this.reporter = new AccessibilityReporter(this);
        this.eventDispatcher = new NodeInfoRecycler();
        taskController = new BoostTaskController(this.eventDispatcher, this.reporter, this, boostMode);
        // A Back request flagged before the service connected is acted on as soon as the
        // controller exists.
        if (pendingGlobalAction) {
            performBack();
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Loger.d("BoostAccessibilityService", "onAccessibilityEvent: " + event.toString());
        if (pendingGlobalAction) {
            performBack();
        } else if (taskController != null) {
            taskController.dispatchEvent(event);
            // recycleAll runs only after the task has finished with the event, and only on the
            // dispatch path, not when Back was pressed instead.
            this.eventDispatcher.recycleAll();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int command = intent.getIntExtra("extra_key_command", 0);
            // Command 65535 is a Back request and never reaches the controller; any other value,
            // including the default 0 when the extra is missing, goes to the current task.
            if (command == 65535) {
                performBack();
            } else if (taskController != null) {
                taskController.dispatchIntent(intent);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onInterrupt() {
        Loger.d("BoostAccessibilityService", "onInterrupt");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (taskController != null) {
            taskController.onUnbind(intent);
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void performBack() {
        // Global action 1 is AccessibilityService.GLOBAL_ACTION_BACK.
        performGlobalActionIfSupported(1);
    }

    private void performGlobalActionIfSupported(int action) {
        // performGlobalAction exists only from API 16, so on older devices the request is dropped
        // without error.
        if (Machine.HAS_SDK_JELLY_BEAN) {
            performGlobalAction(action);
        }
    }

    public static void setGlobalActionPending(boolean pending) {
        pendingGlobalAction = pending;
    }

    public static Intent createCommandIntent(Context context, int command) {
        Intent intent = new Intent(context, BoostAccessibilityService.class);
        intent.putExtra("extra_key_command", command);
        return intent;
    }

    // Switches to mode 1 first, so the controller routes later events to the force-stop task
    // before ForceStopOperator starts working on the app.
    public static void startBoostWithOptions(Context context, RunningAppModel runningAppModel) {
        setBoostMode(1);
        ForceStopOperator.startBoost(context, runningAppModel);
    }

    public static void startBoost(Context context) {
        setBoostMode(1);
        ForceStopOperator.cancelBoost(context);
    }

    public static void stopBoost(Context context) {
        setBoostMode(1);
        ForceStopOperator.stopBoost(context);
    }

    // Stores the mode for a controller created later and, if one already exists, switches its
    // current task immediately.
    public static void setBoostMode(int mode) {
        boostMode = mode;
        if (taskController != null) {
            taskController.setMode(mode);
        }
    }

    // Mode 2 makes the controller route events to the disable task before
    // DisableAccessibilityServiceOperator starts.
    public static void startDisableWithPackage(Context context, String packageName) {
        setBoostMode(2);
        DisableAccessibilityServiceOperator.startDisable(context, packageName);
    }

    public static void startDisable(Context context) {
        setBoostMode(2);
        DisableAccessibilityServiceOperator.startInterrupt(context);
    }
}
