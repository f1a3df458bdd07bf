package com.zendetra.supers.booster.function.boost.accessibility.forcestop;

import com.zendetra.supers.booster.util.log.Loger;

/**
 * Fires 2 s after entering WAIT_APP_STOP. If the task is still waiting, it becomes ERROR, and
 * cleanupTask() then reports it and resets to IDLE.
 */
class WaitStopTimeoutTask implements Runnable {
    final ForceStopOperator operator;

    WaitStopTimeoutTask(ForceStopOperator operator) {
        this.operator = operator;
    }

    public void run() {
        if (operator.taskState == ForceStopOperator.TASK_STATE_WAIT_APP_STOP) {
            Loger.d(ForceStopOperator.TAG, "## WAIT_APP_STOP_TIME_OUT >>>>>>>>>>> " + operator.taskName);
            operator.taskState = ForceStopOperator.TASK_STATE_ERROR;
            operator.reporter.reportWaitAppStopTimeOut();
        }
        operator.cleanupTask();
    }
}
