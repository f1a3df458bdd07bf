/*
 * Polls whether the operator's target package has become disabled while the operator waits in
 * TASK_STATE_WAIT_APP_DISABLE, and on success marks the task disabled with a success result. Each
 * run ends in checkTaskFinish, which posts the result and clears pending callbacks.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable;

import static com.zendetra.supers.booster.function.boost.accessibility.disable.DisableAccessibilityServiceOperator.CHECK_APP_DISABLE_INTERVAL;
import static com.zendetra.supers.booster.function.boost.accessibility.disable.DisableAccessibilityServiceOperator.DISABLE_RESULT_SUCCESS;
import static com.zendetra.supers.booster.function.boost.accessibility.disable.DisableAccessibilityServiceOperator.TASK_STATE_APP_DISABLE;
import static com.zendetra.supers.booster.function.boost.accessibility.disable.DisableAccessibilityServiceOperator.TASK_STATE_WAIT_APP_DISABLE;

import android.content.Context;

import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.log.Loger;

class CheckAppDisableTask implements Runnable {
    private final DisableAccessibilityServiceOperator operator;

    CheckAppDisableTask(DisableAccessibilityServiceOperator operator) {
        this.operator = operator;
    }

    @Override
    public void run() {
        // In any other state nothing is checked and the run does not repost, which ends the
        // polling loop.
        if (operator.taskState == TASK_STATE_WAIT_APP_DISABLE) {
            Context context = operator.context.getApplicationContext();
            boolean isStop = AppUtils.isAppDisable(context, operator.taskName);
            if (isStop) {
                operator.taskState = TASK_STATE_APP_DISABLE;
                operator.failReason = DISABLE_RESULT_SUCCESS;
            }
            Loger.d(operator.TAG, "## mScheduleCheckAppDisable >>>>> " + operator.taskName + " isStop " + isStop);
        }
        if (operator.taskState == TASK_STATE_WAIT_APP_DISABLE) {
            // Reposts every 100 ms while still waiting, so about 20 checks fit before
            // WaitDisableTimeoutTask fires at 2000 ms.
            operator.handler.postDelayed(this, CHECK_APP_DISABLE_INTERVAL);
        }
        operator.checkTaskFinish();
    }
}
