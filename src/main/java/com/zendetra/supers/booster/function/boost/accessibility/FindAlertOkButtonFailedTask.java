/*
 * Runnable posted by reportFindAlertOkButtonFailed; when run, it passes the find-alert-OK error
 * key to ensurePrivacyAccepted, then writes the matching tag to the report file.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

class FindAlertOkButtonFailedTask implements Runnable {
    final AccessibilityReporter reporter;

    FindAlertOkButtonFailedTask(AccessibilityReporter accessibilityReporter) {
        this.reporter = accessibilityReporter;
    }

    @Override
    public void run() {
        this.reporter.ensurePrivacyAccepted("accessibility_error_type_find_alert_ok_button_failed");
        this.reporter.writeReport("ERROR_TYPE_FIND_ALERT_OK_BUTTON_FAILED");
    }
}
