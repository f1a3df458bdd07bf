package com.zendetra.supers.booster.function.boost.accessibility.forcestop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.function.boost.accessibility.AccessibilityReporter;
import com.zendetra.supers.booster.function.boost.accessibility.BoostAccessibilityService;
import com.zendetra.supers.booster.function.boost.accessibility.BoostTask;
import com.zendetra.supers.booster.function.boost.accessibility.NodeFinder;
import com.zendetra.supers.booster.function.boost.accessibility.NodeInfoRecycler;
import com.zendetra.supers.booster.function.boost.activity.BaseAccessibilityBoostAidActivity;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * Drives one force stop through the settings UI. It opens the app details page, clicks force stop,
 * clicks OK in the confirm dialog, then polls until the app has stopped. taskState records the
 * current step.
 */
@SuppressLint("NewApi")
public class ForceStopOperator extends BoostTask {
    static final String TAG = "ForceStopAccessibilityServiceOperator";

    private static final String EXTRA_KEY_COMMAND = "extra_key_command";
    private static final String EXTRA_APP_PACKAGE_NAME = "extra_app_package_name";
    private static final String EXTRA_WHAT = "extra_what";

    /**
     * Command values read from EXTRA_KEY_COMMAND. A missing extra reads as 0 and is ignored.
     */
    private static final int COMMAND_BOOST_APP = 1;
    private static final int COMMAND_BOOST_CANCEL = 2;
    private static final int COMMAND_BOOST_STOP = 3;

    /**
     * Steps in order. ERROR and APP_ALREADY_STOP are terminal, and cleanupTask() resets both to
     * IDLE.
     */
    static final int TASK_STATE_ERROR = -1;
    static final int TASK_STATE_IDLE = 0;
    static final int TASK_STATE_START = 1;
    static final int TASK_STATE_FORCE_STOP_CLICKED = 2;
    static final int TASK_STATE_CONFIRM_FORCE_STOP_OK_CLICKED = 3;
    static final int TASK_STATE_WAIT_APP_STOP = 4;
    static final int TASK_STATE_APP_ALREADY_STOP = 5;

    /**
     * The whole task gets 6 s. The final wait gets 2 s, checked every 100 ms, so about 20 checks.
     */
    private static final long TASK_TIME_OUT = 6000L;
    private static final long WAIT_APP_STOP_TIME_OUT = 2000L;
    static final long APP_STOP_CHECK_DELAY = 100L;

    int taskState = TASK_STATE_IDLE;
    private ForceStopStrategy strategy;
    private final Runnable waitStopTimeoutTask = new WaitStopTimeoutTask(this);
    private final Runnable taskTimeoutTask = new TaskTimeoutTask(this);
    private final Runnable appStopCheckTask = new AppStopCheckTask(this);
    /**
     * Static, so one target activity is shared by all instances. Until it is set, sendTaskState()
     * sends nothing.
     */
    private static Class<? extends BaseAccessibilityBoostAidActivity> activityClass;

    public ForceStopOperator(NodeInfoRecycler recycler, AccessibilityReporter reporter, Context context) {
        super(recycler, reporter, context);
    }

    /**
     * strategy stays null until this runs, and handleWindowStateChanged() dereferences it.
     */
    public void onServiceConnected() {
        Loger.d(TAG, "onServiceConnected");
        strategy = new ForceStopStrategySelector(context, taskManager);
    }

    @Override
    public void handleEvent(AccessibilityEvent event) {
        switch (event.getEventType()) {
            case AccessibilityEvent.TYPE_VIEW_FOCUSED:
                handleViewFocused(event);
                break;
            case AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED:
                handleWindowContentChanged(event);
                break;
            case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED:
                handleWindowStateChanged(event);
                break;
        }
        // Tracked nodes are recycled after every event. cleanupTask() then settles terminal states
        // and removes stale timers.
        taskManager.recycleAll();
        cleanupTask();
    }

    @Override
    public void handleIntent(Intent intent) {
        Loger.d(TAG, "onStartCommand");
        if (intent != null) {
            switch (intent.getIntExtra(EXTRA_KEY_COMMAND, 0)) {
                case COMMAND_BOOST_APP:
                    taskName = intent.getStringExtra(EXTRA_APP_PACKAGE_NAME);
                    Loger.d(TAG, "onStartCommand: COMMAND_BOOST_APP -> " + taskName);
                    startTask(taskName);
                    break;
                case COMMAND_BOOST_CANCEL:
                    Loger.d(TAG, "onStartCommand: COMMAND_BOOST_CANCEL -> mTaskState:" + taskState + ", " + taskName);
                    // Cancel only resets a task that is in progress. Nothing is sent to the
                    // activity.
                    if (taskState != TASK_STATE_IDLE) {
                        taskState = TASK_STATE_IDLE;
                        cleanupTask();
                    }

                    break;
                case COMMAND_BOOST_STOP:
                    Loger.d(TAG, "onStartCommand: COMMAND_BOOST_STOP -> mTaskState:" + taskState + ", " + taskName);

                    if (taskState != TASK_STATE_IDLE) {
                        taskState = TASK_STATE_IDLE;
                        cleanupTask();
                    }
                    // Stop always notifies the activity, even when no task was in progress.
                    start();
                    break;
            }
        }
    }

    @Override
    public void handleUnbind(Intent intent) {
        Loger.d(TAG, "onUnbind");
    }

    private void startTask(String packageName) {
        taskName = packageName;
        taskState = TASK_STATE_START;
        Loger.d(TAG, "TASK_STATE_START>>>>>>>>>" + taskName);
        NodeFinder.openAppDetailSettings(context, taskName);
        // The whole-task timeout is removed only once the state returns to IDLE.
        handler.postDelayed(taskTimeoutTask, TASK_TIME_OUT);
        reporter.setCurrentPackage(taskName);
    }

    private void handleViewFocused(AccessibilityEvent event) {
        switch (taskState) {
            case TASK_STATE_WAIT_APP_STOP:
                handleWaitingEvent(event);
                break;
            default:
                break;
        }
    }

    private void handleWindowContentChanged(AccessibilityEvent event) {
        switch (taskState) {
            case TASK_STATE_WAIT_APP_STOP:
                handleWaitingEvent(event);
                break;
            default:
                break;
        }
    }

    private void handleWindowStateChanged(AccessibilityEvent event) {
        // running is refreshed on every window change, whatever the current state.
        running = strategy.isDetailsPage(event);

        switch (taskState) {
            case TASK_STATE_START:
                if (running) {

                    AccessibilityNodeInfo forceStopNode = strategy.findPrimaryButton(event.getSource());
                    if (forceStopNode != null) {
                        // A disabled or unclickable button is taken to mean the app is already
                        // stopped.
                        if (forceStopNode.isEnabled() && forceStopNode.isClickable()) {
                            // click the FORCE_STOP_BUTTON
                            if (forceStopNode.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                                Loger.d(TAG, "[TASK_STATE_FORCE_STOP_CLICKED]");
                                taskState = TASK_STATE_FORCE_STOP_CLICKED;
                            } else {
                                Loger.d(TAG, "error: can't perform click action on Force Button.");
                                taskState = TASK_STATE_ERROR;
                                reporter.reportClickForceButtonFailed();
                            }
                        } else {
                            //already stop
                            taskState = TASK_STATE_APP_ALREADY_STOP;
                        }
                        // Handed to the recycler so that recycleAll() frees it once this event is
                        // handled.
                        taskManager.trackNode(forceStopNode);
                    } else {
                        Loger.d(TAG, "error: can't find Force Button.");
                        taskState = TASK_STATE_ERROR;
                        reporter.reportFindForceButtonFailed();
                    }
                } else {
                    Loger.d(TAG, "error: InstalledAppDetails page not exist?");
                    taskState = TASK_STATE_ERROR;
                    reporter.reportFindInstalledAppDetailsFailed();
                }
                break;
            case TASK_STATE_FORCE_STOP_CLICKED:
                //handle confirm dialog
                boolean alert = strategy.isConfirmPage(event);
                // After the click, any window change other than the confirm dialog counts as a
                // failure.
                if (alert) {
                    AccessibilityNodeInfo alertOkButton = strategy
                            .findSecondaryButton(event.getSource());
                    if (alertOkButton != null) {
                        if (alertOkButton.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                            Loger.d(TAG, "[TASK_STATE_CONFIRM_FORCE_STOP_OK_CLICKED]");
                            taskState = TASK_STATE_CONFIRM_FORCE_STOP_OK_CLICKED;
                        } else {
                            Loger.d(TAG, "error: can't perform click action on Force Stop Alert OK Button.");
                            taskState = TASK_STATE_ERROR;
                            reporter.reportClickAlertOkButtonFailed();
                        }
                        taskManager.trackNode(alertOkButton);
                    } else {
                        Loger.d(TAG, "error: can't find Alert OK Button.");
                        taskState = TASK_STATE_ERROR;
                        reporter.reportFindAlertOkButtonFailed();
                    }
                } else {
                    Loger.d(TAG, "error: Force Stop Alert not exist?");
                    taskState = TASK_STATE_ERROR;
                    reporter.reportFindAlertFailed();
                }
                break;
            case TASK_STATE_CONFIRM_FORCE_STOP_OK_CLICKED:
                // back on the details page after the confirm dialog closed
                if (running) {
                    // enterWaitStopState() only advances from CONFIRM_FORCE_STOP_OK_CLICKED, so
                    // later events do not post the timers again.
                    enterWaitStopState();
                    handleWaitingEvent(event);
                }
                break;
            case TASK_STATE_WAIT_APP_STOP:
                Loger.d(TAG, "[TASK_STATE_WAIT_APP_STOP]");
                if (running) {
                    handleWaitingEvent(event);
                }
                break;
            default:
                break;
        }

    }

    private void handleWaitingEvent(AccessibilityEvent event) {

    }

    /**
     * Runs after every event and every timer. ERROR reports through stop() and APP_ALREADY_STOP
     * through cancel(), and both go back to IDLE. The wait and poll timers live only in
     * WAIT_APP_STOP. The task timeout is dropped once the state is IDLE.
     */
    final void cleanupTask() {
        switch (taskState) {
            case TASK_STATE_ERROR:
                taskState = TASK_STATE_IDLE;
                stop();
                break;
            case TASK_STATE_APP_ALREADY_STOP:
                taskState = TASK_STATE_IDLE;
                cancel();
                break;
            default:
                break;
        }
        if (taskState != TASK_STATE_WAIT_APP_STOP) {
            handler.removeCallbacks(waitStopTimeoutTask);
            handler.removeCallbacks(appStopCheckTask);
        }
        if (taskState == TASK_STATE_IDLE) {
            handler.removeCallbacks(taskTimeoutTask);
        }
    }

    private void enterWaitStopState() {
        Loger.d(TAG, "[TASK_STATE_WAIT_APP_STOP]");
        if (taskState == TASK_STATE_CONFIRM_FORCE_STOP_OK_CLICKED) {
            taskState = TASK_STATE_WAIT_APP_STOP;
            // Posts the 2 s deadline and the first check, which runs after 100 ms.
            handler.postDelayed(waitStopTimeoutTask, WAIT_APP_STOP_TIME_OUT);
            handler.postDelayed(appStopCheckTask, APP_STOP_CHECK_DELAY);
        }
    }

    /**
     * start, stop and cancel each send their own EXTRA_WHAT code together with the current package
     * name.
     */
    @Override
    protected void start() {
        Loger.d(TAG, "notifyTaskStop: " + taskName);
        sendTaskState(4);
    }

    @Override
    protected void stop() {
        sendTaskState(3);
    }

    @Override
    protected void cancel() {
        sendTaskState(1);
    }

    protected void sendTaskState(int taskState) {
        if (activityClass != null) {
            Intent intent = new Intent(context, activityClass);
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra(EXTRA_APP_PACKAGE_NAME, taskName);
            intent.putExtra(EXTRA_WHAT, taskState);
            context.startActivity(intent);
        }
    }

    public static void setActivityClass(Class<? extends BaseAccessibilityBoostAidActivity> activity) {
        activityClass = activity;
    }


    /**
     * These send command intents to BoostAccessibilityService. The command values match the ones
     * read in handleIntent().
     */
    public static void startBoost(Context context, RunningAppModel appModel) {
        Intent intent = BoostAccessibilityService.createCommandIntent(context, COMMAND_BOOST_APP);
        intent.putExtra(EXTRA_APP_PACKAGE_NAME, appModel.packageName);
        context.startService(intent);
    }

    public static void cancelBoost(Context context) {
        context.startService(BoostAccessibilityService.createCommandIntent(context, COMMAND_BOOST_CANCEL));
    }

    public static void stopBoost(Context context) {
        context.startService(BoostAccessibilityService.createCommandIntent(context, COMMAND_BOOST_STOP));
    }
}
