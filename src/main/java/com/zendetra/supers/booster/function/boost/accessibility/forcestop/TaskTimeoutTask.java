package com.zendetra.supers.booster.function.boost.accessibility.forcestop;

import com.zendetra.supers.booster.util.log.Loger;

/**
 * Fires 6 s after start. Any state except IDLE, APP_ALREADY_STOP or ERROR becomes ERROR. Those
 * three are excluded because they are already finished.
 */
class TaskTimeoutTask implements Runnable {
    final ForceStopOperator operator;

    TaskTimeoutTask(ForceStopOperator operator) {
        this.operator = operator;
    }

    public void run() {
        if (operator.taskState != ForceStopOperator.TASK_STATE_IDLE &&
                operator.taskState != ForceStopOperator.TASK_STATE_APP_ALREADY_STOP &&
                operator.taskState != ForceStopOperator.TASK_STATE_ERROR) {
            Loger.d(ForceStopOperator.TAG, "## TASK_TIME_OUT >>>>>>>>>>> " + operator.taskName);
            operator.taskState = ForceStopOperator.TASK_STATE_ERROR;
            operator.reporter.reportTaskTimeOut();
        }
        operator.cleanupTask();
    }
}
