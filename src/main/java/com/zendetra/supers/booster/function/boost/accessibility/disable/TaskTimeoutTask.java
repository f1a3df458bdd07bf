/*
 * Posted by startTask 15 s after an attempt begins. It fails any attempt still in progress with
 * SHOW_FAIL_REASON_OTHERS and hands it to checkTaskFinish, which posts the result and resets the
 * operator.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable;

import static com.zendetra.supers.booster.function.boost.accessibility.disable.DisableAccessibilityServiceOperator.SHOW_FAIL_REASON_OTHERS;
import static com.zendetra.supers.booster.function.boost.accessibility.disable.DisableAccessibilityServiceOperator.TASK_STATE_APP_DISABLE;
import static com.zendetra.supers.booster.function.boost.accessibility.disable.DisableAccessibilityServiceOperator.TASK_STATE_COMPLETELY_EXIT;
import static com.zendetra.supers.booster.function.boost.accessibility.disable.DisableAccessibilityServiceOperator.TASK_STATE_NONE;

import com.zendetra.supers.booster.util.log.Loger;

class TaskTimeoutTask implements Runnable {
    private final DisableAccessibilityServiceOperator operator;

    TaskTimeoutTask(DisableAccessibilityServiceOperator operator) {
        this.operator = operator;
    }

    @Override
    public void run() {
        // Idle and terminal states are left alone, so a finished task is not turned into a
        // failure. For example, a task still in state 5, waiting for uninstall, becomes
        // COMPLETELY_EXIT, and the controller records it as skipped.
        if (operator.taskState != TASK_STATE_NONE && operator.taskState
                != TASK_STATE_APP_DISABLE && operator.taskState != TASK_STATE_COMPLETELY_EXIT) {
            Loger.d(operator.TAG, "## TASK_TIME_OUT >>>>>>>>>>> " + operator.taskName);
            operator.taskState = TASK_STATE_COMPLETELY_EXIT;
            operator.failReason = SHOW_FAIL_REASON_OTHERS;
        }
        // Called in every case, so pending runnables are cleared even when nothing changed.
        operator.checkTaskFinish();
    }
}
