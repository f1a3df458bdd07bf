/*
 * Drives one app-disable attempt through the system Settings screens from an accessibility
 * service. startTask opens the app's details page, then onWindowEvent advances taskState as each
 * expected page appears, clicking buttons found by the DisableHandler. Three runnables on the
 * shared handler bound the attempt: a 15 s overall timeout, a 2 s wait after the final
 * confirmation, and a 100 ms poll for the disabled state. The event, command and runnable paths
 * each end in checkTaskFinish, which turns the terminal states COMPLETELY_EXIT and APP_DISABLE
 * into a posted DisableResultHolder, resets to TASK_STATE_NONE and cancels pending runnables.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.boost.accessibility.AccessibilityReporter;
import com.zendetra.supers.booster.function.boost.accessibility.BoostAccessibilityService;
import com.zendetra.supers.booster.function.boost.accessibility.BoostTask;
import com.zendetra.supers.booster.function.boost.accessibility.NodeFinder;
import com.zendetra.supers.booster.function.boost.accessibility.NodeInfoRecycler;
import com.zendetra.supers.booster.function.boost.accessibility.event.DisableResultHolder;
import com.zendetra.supers.booster.function.boost.accessibility.model.PackageNameHolder;
import com.zendetra.supers.booster.function.boost.accessibility.model.TextHolder;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.log.Loger;

@SuppressLint("NewApi")
public class DisableAccessibilityServiceOperator extends BoostTask {
    //state of operator

    static final int TASK_STATE_COMPLETELY_EXIT = -1;
    /**
     * Idle state: checkTaskFinish resets to it after posting a result, and TaskTimeoutTask leaves
     * it alone.
     */
    static final int TASK_STATE_NONE = 0;
    private static final int TASK_STATE_START = 1;

    /**
     * States 2 to 7 form two paths. The uninstall path uses 2, 4 and 5, and the disable path uses
     * 3, 6 and 7. Which path runs depends on the button found on the details page.
     */
    private static final int TASK_STATE_UNINSTALL_CLICKED = 2;
    private static final int TASK_STATE_DISABLE_CLICKED = 3;
    private static final int TASK_STATE_WAIT_APP_UNINSTALL_ALERT = 4;
    private static final int TASK_STATE_WAIT_APP_UNINSTALL = 5;
    private static final int TASK_STATE_WAIT_APP_DISABLE_ALERT = 6;
    private static final int TASK_STATE_WAIT_APP_DISABLE_ALERT2 = 7;
    /**
     * This is the only state in which the disable poll and the 2 s wait timeout stay scheduled.
     * checkTaskFinish removes both in any other state.
     */
    static final int TASK_STATE_WAIT_APP_DISABLE = 8;
    /**
     * Terminal success state, which checkTaskFinish turns into a DISABLE_RESULT_SUCCESS result.
     */
    static final int TASK_STATE_APP_DISABLE = 9;

    /**
     * Result codes and failReason share one value space. DisableResultHolder carries either
     * DISABLE_RESULT_SUCCESS or one of the two failure reasons, and DisableProgressController maps
     * those reasons to its failed and skipped lists.
     */
    private static final int SHOW_FAIL_REASON_NONE = 0;
    static final int DISABLE_RESULT_SUCCESS = 1;
    static final int SHOW_FAIL_REASON_NO_CLICKABLE_NODE = 2;
    static final int SHOW_FAIL_REASON_OTHERS = 3;

    /**
     * All three delays are milliseconds passed to handler.postDelayed.
     */
    private static final long TASK_TIME_OUT = 15000l;
    private static final long WAIT_APP_DISABLE_TIME_OUT = 2000l;
    static final long CHECK_APP_DISABLE_INTERVAL = 100l;

    String TAG = "jdoe  DisableAccessibilityServiceOperator";
    /**
     * Shared with the runnables in this package, which read it and change it from their handler
     * callbacks.
     */
    int taskState = TASK_STATE_NONE;

    /**
     * Created in onServiceConnected. onWindowEvent dereferences it, so window events must not be
     * handled before the service is connected.
     */
    private DisableHandler disableHelper = null;

    private PackageReplacedReceiver packageReceiver = null;
    /**
     * Reset by each startTask and read only when stop() posts the result.
     */
    int failReason = SHOW_FAIL_REASON_NONE;

    public DisableAccessibilityServiceOperator(NodeInfoRecycler infoRecycler,
                                               AccessibilityReporter reporter, Context context) {
        super(infoRecycler, reporter, context);
    }

    /**
     * Must run before any event handling. It builds the page and button finder used by
     * onWindowEvent, and it registers the package-replaced receiver that handleUnbind removes.
     */
    public void onServiceConnected() {
        Loger.d(TAG, "onServiceConnected");
        disableHelper = DisableHandlerFactory.create(context, taskManager);
        registerPackageReceiver();
    }

    @Override
    public void handleIntent(Intent intent) {
        Loger.d(TAG, "onStartCommand");
        if (intent == null) {
            return;
        }
        // Command 1 starts a task for the package extra and command 2 interrupts. A missing
        // command or any other value is ignored.
        int command = intent.getIntExtra("extra_key_command", 0);
        switch (command) {
            case 1:
                taskName = intent.getStringExtra("extra_app_package_name");
                Loger.d(TAG, "onStartCommand: COMMAND_DISABLE_START -> " + taskName);
                startTask(taskName);
                break;
            case 2:
                Loger.d(TAG, "onStartCommand: COMMAND_DISABLE_INTERRUPT -> " + taskState);
                // Interrupting only resets to idle. checkTaskFinish then cancels all runnables but
                // posts no result event.
                if (taskState != TASK_STATE_NONE) {
                    taskState = TASK_STATE_NONE;
                }
                checkTaskFinish();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleUnbind(Intent intent) {
        Loger.d(TAG, "onUnbind");
        unregisterPackageReceiver();
    }

    @Override
    protected void handleEvent(AccessibilityEvent event) {
        switch (event.getEventType()) {
            case AccessibilityEvent.TYPE_VIEW_FOCUSED:
                onViewFocusedEvent(event);
                break;
            case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED:
                onWindowEvent(event);
                break;
            case AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED:
                onContentEvent(event);
                break;
        }
        // Nodes passed to trackNode during this event are released here, before checkTaskFinish
        // acts on any terminal state the event set.
        taskManager.recycleAll();
        checkTaskFinish();
    }

    /**
     * An app that is already disabled finishes at once with a success result, without opening
     * Settings.
     */
    private void startTask(String pkgName) {
        failReason = SHOW_FAIL_REASON_NONE;
        taskName = pkgName;
        if (AppUtils.isAppDisable(context, taskName)) {
            taskState = TASK_STATE_APP_DISABLE;
            checkTaskFinish();
        } else {
            taskState = TASK_STATE_START;
            Loger.d(TAG, "TASK_STATE_START>>>>>>>>>" + taskName);
            NodeFinder.openAppDetailSettings(context, taskName);
            // The overall 15 s timeout covers the whole attempt. It is removed only when
            // checkTaskFinish sees TASK_STATE_NONE.
            handler.postDelayed(taskTimeoutRunnable, TASK_TIME_OUT);
        }
    }

    private void onViewFocusedEvent(AccessibilityEvent event) {

    }

    private void onContentEvent(AccessibilityEvent event) {
    }
//查找DETAILS_SETTINGS的点击Disable操作跳转

    private void onWindowEvent(AccessibilityEvent event) {
        // Both page checks run on every window event, even when idle, and they also update the
        // inherited running and finished flags.
        boolean appDetailPage = disableHelper.isAppDetailsPage(event);
        boolean installerPage = disableHelper.isPackageInstallerPage(event);
        running = appDetailPage;
        finished = installerPage;

        AccessibilityNodeInfo uninstallBtnNode;
        AccessibilityNodeInfo okBtnNode;
        // Each state acts only on the page it expects. Other windows leave the state unchanged,
        // except in the cases where a missing page or button sets TASK_STATE_COMPLETELY_EXIT.
        switch (taskState) {
            case TASK_STATE_START:
                if (appDetailPage) {
                    // The node from findDisableButton leads to the uninstall path, and the node
                    // from findForceStopButton below leads to the disable path. The first one
                    // found is used.
                    uninstallBtnNode = disableHelper.findDisableButton(event.getSource());
                    if (uninstallBtnNode != null) {
                        // A button that is present but disabled or unclickable ends the attempt
                        // with SHOW_FAIL_REASON_OTHERS. The same condition on the second button
                        // below reports SHOW_FAIL_REASON_NO_CLICKABLE_NODE instead.
                        if (!uninstallBtnNode.isEnabled() || !uninstallBtnNode.isClickable()) {
                            Loger.d(TAG, "error: Uninstall Button is disable or not clickable");
                            taskState = TASK_STATE_COMPLETELY_EXIT;
                            failReason = SHOW_FAIL_REASON_OTHERS;
                        } else if (uninstallBtnNode.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                            Loger.d(TAG, "[TASK_STATE_UNINSTALL_CLICKED]");
                            taskState = TASK_STATE_UNINSTALL_CLICKED;
                        } else {
                            Loger.d(TAG, "error: can't perform click action on Uninstall Button.");
                            taskState = TASK_STATE_COMPLETELY_EXIT;
                            failReason = SHOW_FAIL_REASON_OTHERS;
                        }
                        // Tracked whether or not the click succeeded, so recycleAll at the end of
                        // handleEvent covers it.
                        taskManager.trackNode(uninstallBtnNode);
                    } else if ((okBtnNode = disableHelper.findForceStopButton(event.getSource())) != null) {//DisableNode找到了
                        if (!okBtnNode.isEnabled() || !okBtnNode.isClickable()) {
                            taskState = TASK_STATE_COMPLETELY_EXIT;
                            failReason = SHOW_FAIL_REASON_NO_CLICKABLE_NODE;
                        } else if (okBtnNode.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                            Loger.d(TAG, "[TASK_STATE_DISABLE_CLICKED]");
                            taskState = TASK_STATE_DISABLE_CLICKED;
                        } else {
                            Loger.d(TAG, "error: can't perform click action on Disable Button.");
                            taskState = TASK_STATE_COMPLETELY_EXIT;
                            failReason = SHOW_FAIL_REASON_OTHERS;
                        }
                        taskManager.trackNode(okBtnNode);
                    } else {
                        //cannot find disable button
                        Loger.d(TAG, "error: can't find Disable Button.");
                        // When neither button is found, the result is
                        // SHOW_FAIL_REASON_NO_CLICKABLE_NODE, which the controller records as
                        // failed rather than skipped.
                        taskState = TASK_STATE_COMPLETELY_EXIT;
                        failReason = SHOW_FAIL_REASON_NO_CLICKABLE_NODE;
                    }
                } else {
                    //cannot find app detail settings page
                    Loger.d(TAG, "error: InstalledAppDetails page not exist?");
                    taskState = TASK_STATE_COMPLETELY_EXIT;
                    failReason = SHOW_FAIL_REASON_OTHERS;
                }
                break;
            case TASK_STATE_UNINSTALL_CLICKED:
                // Click Alert Dialog.
                clickAlertOkAndAdvance(event, TASK_STATE_WAIT_APP_UNINSTALL_ALERT);
                break;
            case TASK_STATE_DISABLE_CLICKED:
                // Click Alert Dialog.
                clickAlertOkAndAdvance(event, TASK_STATE_WAIT_APP_DISABLE_ALERT);
                break;
            case TASK_STATE_WAIT_APP_UNINSTALL_ALERT:
                // Waits for a window that is the installer page and not the details page. Other
                // windows are ignored until then, or until the overall timeout fires.
                if (!appDetailPage && installerPage) {
                    clickAlertOkAndAdvance(event, TASK_STATE_WAIT_APP_UNINSTALL);
                }
                break;
            case TASK_STATE_WAIT_APP_UNINSTALL:
                boolean uninstallConfirmPage = disableHelper.isUninstallProgressPage(event);
                // The state stays here after waitForUninstall. Within this class, the uninstall
                // path ends only through the overall timeout or an interrupt command.
                if (installerPage && uninstallConfirmPage) {
                    waitForUninstall();
                }
                break;
            case TASK_STATE_WAIT_APP_DISABLE_ALERT:
                // A second dialog on the installer page is confirmed first. If the details page
                // comes back directly, the wait for the disabled state begins.
                if (!appDetailPage && installerPage) {
                    clickAlertOkAndAdvance(event, TASK_STATE_WAIT_APP_DISABLE_ALERT2);
                } else if (appDetailPage) {
                    waitForAppDisable();
                }
                break;
            case TASK_STATE_WAIT_APP_DISABLE_ALERT2:
                if (appDetailPage) {
                    waitForAppDisable();
                }
                break;
        }
    }

    /**
     * Confirms a dialog and moves to nextState. The window must pass isSettingsListPage or
     * isUninstallConfirmPage. The button comes from findUninstallButton, falling back to
     * findConfirmButton. Any failure ends the attempt with SHOW_FAIL_REASON_OTHERS.
     */
    private void clickAlertOkAndAdvance(AccessibilityEvent event, int nextState) {
        AccessibilityNodeInfo comfirmBtnNode;
        if (!disableHelper.isSettingsListPage(event) && !disableHelper.isUninstallConfirmPage(event)) {
            Loger.d(TAG, "error: Alert Dialog not exist? state : " + taskState);
            taskState = TASK_STATE_COMPLETELY_EXIT;
            failReason = SHOW_FAIL_REASON_OTHERS;
            return;
        }
        comfirmBtnNode = disableHelper.findUninstallButton(event.getSource());
        if (comfirmBtnNode == null) {
            comfirmBtnNode = disableHelper.findConfirmButton(event.getSource());
        }

        if (comfirmBtnNode != null) {
            Loger.d(TAG, comfirmBtnNode.isEnabled() + "  " + comfirmBtnNode.isClickable());
            if (comfirmBtnNode.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                Loger.d(TAG, "[TASK_STATE]  " + taskState);
                taskState = nextState;
            } else {
                Loger.d(TAG, "error: can't perform click action on Alert OK Button. state : " + taskState);
                taskState = TASK_STATE_COMPLETELY_EXIT;
                failReason = SHOW_FAIL_REASON_OTHERS;
                // Presses Back to dismiss the dialog that could not be confirmed, only when the
                // context is the accessibility service itself.
                if (context instanceof BoostAccessibilityService) {
                    ((BoostAccessibilityService) context).performBack();
                }
            }
            taskManager.trackNode(comfirmBtnNode);
        } else {
            Loger.d(TAG, "error: can't find Alert OK Button.state : " + taskState);
            taskState = TASK_STATE_COMPLETELY_EXIT;
            failReason = SHOW_FAIL_REASON_OTHERS;
            if (context instanceof BoostAccessibilityService) {
                ((BoostAccessibilityService) context).performBack();
            }
        }
    }

    private void waitForAppDisable() {
        Loger.d(TAG, "[TASK_STATE_WAIT_APP_DISABLE]");
        // The guard keeps repeated details-page events from posting the timeout and poll again
        // once the state is already WAIT_APP_DISABLE.
        if (taskState == TASK_STATE_WAIT_APP_DISABLE_ALERT
                || taskState == TASK_STATE_WAIT_APP_DISABLE_ALERT2) {
            taskState = TASK_STATE_WAIT_APP_DISABLE;
            handler.postDelayed(waitDisableTimeout, WAIT_APP_DISABLE_TIME_OUT);
            // The first poll runs after 100 ms and then reposts itself. The 2 s timeout fails the
            // attempt if the poll has not seen the app disabled by then.
            handler.postDelayed(scheduleCheckRunnable, CHECK_APP_DISABLE_INTERVAL);
        }
    }

    private void waitForUninstall() {
        Loger.d(TAG, "[TASK_STATE_WAIT_APP_UNINSTALL]");
        // Only posts a TextHolder with the package name; the state is not changed here.
        BCleanerApplication.postEvent(new TextHolder(taskName));
    }

    /**
     * The three runnables hold this operator and change taskState and failReason directly, then
     * call back into checkTaskFinish.
     */
    private final Runnable waitDisableTimeout = new WaitDisableTimeoutTask(this);//monitor disable

    private final Runnable scheduleCheckRunnable = new CheckAppDisableTask(this);//polls until the app is disabled

    private final Runnable taskTimeoutRunnable = new TaskTimeoutTask(this);

    /**
     * Called after every event, command and runnable. Example: a window event that sets
     * COMPLETELY_EXIT leads here to stop(), which posts failReason; the state becomes NONE and all
     * three runnables are removed.
     */
    final void checkTaskFinish() {
        Loger.d(TAG, "checkTaskFinish" + taskState);
        switch (taskState) {
            case TASK_STATE_COMPLETELY_EXIT:
                taskState = TASK_STATE_NONE;
                stop();
                break;
            case TASK_STATE_APP_DISABLE:
                taskState = TASK_STATE_NONE;
                cancel();
                break;
        }

        // Leaving the waiting state by any path stops the poll and the wait timeout, so they do
        // not fire for a finished attempt.
        if (taskState != TASK_STATE_WAIT_APP_DISABLE) {
            handler.removeCallbacks(waitDisableTimeout);
            handler.removeCallbacks(scheduleCheckRunnable);
        }

        if (taskState == TASK_STATE_NONE) {
            handler.removeCallbacks(taskTimeoutRunnable);
        }
    }

    @Override
    protected void start() {
        //do nothing
    }

    @Override
    protected void stop() {
        // Failure result, carrying the reason set where COMPLETELY_EXIT was entered.
        BCleanerApplication.postEvent(new DisableResultHolder(taskName, failReason));
    }

    @Override
    protected void cancel() {
        // Success result, posted when the state reached TASK_STATE_APP_DISABLE.
        BCleanerApplication.postEvent(new DisableResultHolder(taskName, DISABLE_RESULT_SUCCESS));
    }

    private void registerPackageReceiver() {
        Loger.e(TAG, "resgiteBroast");
        packageReceiver = new PackageReplacedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addDataScheme("package");
        // Receives package-replaced broadcasts for every package; onReceive filters them by
        // taskName.
        context.registerReceiver(packageReceiver, intentFilter);
    }

    private void unregisterPackageReceiver() {
        if (packageReceiver != null) {
            // Skipped when onServiceConnected never ran.
            context.unregisterReceiver(packageReceiver);
        }
    }

    class PackageReplacedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Loger.e(TAG, "ACTION_PACKAGE_REPLACED");
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            // The data string is "package:" followed by the name, so "package:com.example.app"
            // becomes "com.example.app".
            final String packageName = intent.getDataString().replace("package:", "");
            Loger.e(TAG, "action : " + action + " packageName : " + packageName + "  mProcessAppPackageName : " + taskName);
            if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                if (taskName != null && packageName.equals(taskName)) {
                    // Only posts a PackageNameHolder. DisableProgressController reacts by starting
                    // the head of its list again, and this operator's state is untouched.
                    BCleanerApplication.postEvent(new PackageNameHolder(taskName));
                }
            }
        }
    }

    /**
     * Sent as command 1 to handleIntent, where the package extra becomes the task name.
     */
    public static void startDisable(Context context, String appPackageName) {
        Intent intent = BoostAccessibilityService.createCommandIntent(context, 1);
        intent.putExtra("extra_app_package_name", appPackageName);
        context.startService(intent);
    }

    /**
     * Sent as command 2 to handleIntent, which resets the state without posting a result.
     */
    public static void startInterrupt(Context context) {
        Intent intent = BoostAccessibilityService.createCommandIntent(context, 2);
        context.startService(intent);
    }

}
