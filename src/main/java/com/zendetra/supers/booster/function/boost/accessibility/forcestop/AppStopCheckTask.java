package com.zendetra.supers.booster.function.boost.accessibility.forcestop;

import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * Checks every 100 ms while in WAIT_APP_STOP. A stopped app moves to APP_ALREADY_STOP, which
 * cleanupTask() turns into cancel().
 */
class AppStopCheckTask implements Runnable {
    final ForceStopOperator operator;

    AppStopCheckTask(ForceStopOperator operator) {
        this.operator = operator;
    }

    @Override
    public void run() {
        if (operator.taskState == ForceStopOperator.TASK_STATE_WAIT_APP_STOP) {
            boolean isStop = AppUtils.isAppStop(operator.context.getApplicationContext(), operator.taskName);
            if (isStop) {
                operator.taskState = ForceStopOperator.TASK_STATE_APP_ALREADY_STOP;
            }
            Loger.d(ForceStopOperator.TAG, "## mScheduleCheckAppStop >>>>> " + operator.taskName + " isStop " + isStop);
        }
        // Reposting ends as soon as the state leaves WAIT_APP_STOP.
        if (operator.taskState == ForceStopOperator.TASK_STATE_WAIT_APP_STOP) {
            operator.handler.postDelayed(this, ForceStopOperator.APP_STOP_CHECK_DELAY);
        }
        operator.cleanupTask();
    }
}
