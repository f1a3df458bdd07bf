/*
 * Runnable posted by reportFindInstalledAppDetailsFailed; when run, it passes the
 * installed-app-details error key to ensurePrivacyAccepted, then writes the matching tag to the
 * report file.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

class FindInstalledAppDetailsFailedTask implements Runnable {
    final AccessibilityReporter reporter;

    FindInstalledAppDetailsFailedTask(AccessibilityReporter accessibilityReporter) {
        this.reporter = accessibilityReporter;
    }

    @Override
    public void run() {
        this.reporter.ensurePrivacyAccepted("accessibility_error_type_find_installed_app_details_failed");
        this.reporter.writeReport("ERROR_TYPE_FIND_INSTALLED_APP_DETAILS_FAILED");
    }
}
