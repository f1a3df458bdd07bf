/*
 * Runnable posted by reportFindForceButtonFailed; when run, it passes the find-force-button error
 * key to ensurePrivacyAccepted, then writes the matching tag to the report.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

class FindForceButtonFailedTask implements Runnable {
    final AccessibilityReporter reporter;

    FindForceButtonFailedTask(AccessibilityReporter accessibilityReporter) {
        this.reporter = accessibilityReporter;
    }

    @Override
    public void run() {
        this.reporter.ensurePrivacyAccepted("accessibility_error_type_find_force_button_failed");
        this.reporter.writeReport("ERROR_TYPE_FIND_FORCE_BUTTON_FAILED");
    }
}
