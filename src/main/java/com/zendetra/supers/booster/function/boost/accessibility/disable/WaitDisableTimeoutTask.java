/*
 * Posted 2 s after the final disable confirmation. If the poll has not yet seen the app disabled,
 * it fails the attempt with SHOW_FAIL_REASON_OTHERS.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable;

import static com.zendetra.supers.booster.function.boost.accessibility.disable.DisableAccessibilityServiceOperator.SHOW_FAIL_REASON_OTHERS;
import static com.zendetra.supers.booster.function.boost.accessibility.disable.DisableAccessibilityServiceOperator.TASK_STATE_COMPLETELY_EXIT;
import static com.zendetra.supers.booster.function.boost.accessibility.disable.DisableAccessibilityServiceOperator.TASK_STATE_WAIT_APP_DISABLE;

import com.zendetra.supers.booster.util.log.Loger;

class WaitDisableTimeoutTask implements Runnable {
    private final DisableAccessibilityServiceOperator operator;

    WaitDisableTimeoutTask(DisableAccessibilityServiceOperator operator) {
        this.operator = operator;
    }

    @Override
    public void run() {
        // Any other state means the poll already succeeded or the task ended, so only
        // checkTaskFinish runs.
        if (operator.taskState == TASK_STATE_WAIT_APP_DISABLE) {
            Loger.d(operator.TAG, "## WAIT_APP_DISABLE_TIME_OUT >>>>>>>>>>> " + operator.taskName);
            operator.taskState = TASK_STATE_COMPLETELY_EXIT;
            operator.failReason = SHOW_FAIL_REASON_OTHERS;
        }
        // With the state now COMPLETELY_EXIT, checkTaskFinish posts the failure, resets to idle
        // and removes the poll so it stops reposting.
        operator.checkTaskFinish();
    }
}
