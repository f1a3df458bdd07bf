/*
 * Runnable posted by reportWaitAppStopTimeOut; when run, it passes the wait-app-stop timeout key
 * to ensurePrivacyAccepted, then writes the matching tag to the report.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

class WaitAppStopTimeOutTask implements Runnable {
    final AccessibilityReporter reporter;

    WaitAppStopTimeOutTask(AccessibilityReporter accessibilityReporter) {
        this.reporter = accessibilityReporter;
    }

    @Override
    public void run() {
        this.reporter.ensurePrivacyAccepted("accessibility_error_type_wait_app_stop_time_out");
        this.reporter.writeReport("ERROR_TYPE_WAIT_APP_STOP_TIME_OUT");
    }
}
