/*
 * Runnable posted by reportTaskTimeOut; when run, it passes the task-timeout error key to
 * ensurePrivacyAccepted, then writes the matching tag to the report.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

class TaskTimeOutTask implements Runnable {
    final AccessibilityReporter reporter;

    TaskTimeOutTask(AccessibilityReporter accessibilityReporter) {
        this.reporter = accessibilityReporter;
    }

    @Override
    public void run() {
        this.reporter.ensurePrivacyAccepted("accessibility_error_type_task_time_out");
        this.reporter.writeReport("ERROR_TYPE_TASK_TIME_OUT");
    }
}
