/*
 * Runnable posted by reportClickForceButtonFailed; when run, it passes the click-force-button
 * error key to ensurePrivacyAccepted, then writes the matching tag to the report.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

class ClickForceButtonFailedTask implements Runnable {
    final AccessibilityReporter reporter;

    ClickForceButtonFailedTask(AccessibilityReporter accessibilityReporter) {
        this.reporter = accessibilityReporter;
    }

    @Override
    public void run() {
        this.reporter.ensurePrivacyAccepted("accessibility_error_type_click_force_button_failed");
        this.reporter.writeReport("ERROR_TYPE_CLICK_FORCE_BUTTON_FAILED");
    }
}
