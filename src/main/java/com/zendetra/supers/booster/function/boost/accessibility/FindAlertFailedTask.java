/*
 * Runnable posted by reportFindAlertFailed; when run, it passes the find-alert error key to
 * ensurePrivacyAccepted, then writes the matching tag to the report file.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

class FindAlertFailedTask implements Runnable {
    final AccessibilityReporter reporter;

    FindAlertFailedTask(AccessibilityReporter accessibilityReporter) {
        this.reporter = accessibilityReporter;
    }

    @Override
    public void run() {
        this.reporter.ensurePrivacyAccepted("accessibility_error_type_find_alert_failed");
        this.reporter.writeReport("ERROR_TYPE_FIND_ALERT_FAILED");
    }
}
