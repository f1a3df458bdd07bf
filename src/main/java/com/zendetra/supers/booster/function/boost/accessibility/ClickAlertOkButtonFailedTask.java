/*
 * Runnable posted by reportClickAlertOkButtonFailed; when run, it passes the click-alert-OK error
 * key to ensurePrivacyAccepted, then writes the matching tag to the report file.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

class ClickAlertOkButtonFailedTask implements Runnable {
    final AccessibilityReporter reporter;

    ClickAlertOkButtonFailedTask(AccessibilityReporter accessibilityReporter) {
        this.reporter = accessibilityReporter;
    }

    @Override
    public void run() {
        this.reporter.ensurePrivacyAccepted("accessibility_error_type_click_alert_ok_button_failed");
        this.reporter.writeReport("ERROR_TYPE_CLICK_ALERT_OK_BUTTON_FAILED");
    }
}
