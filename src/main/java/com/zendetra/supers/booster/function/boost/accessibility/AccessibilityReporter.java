/*
 * Records failures of the accessibility boost flow. Each report method wraps this reporter in a
 * small Runnable and posts it with BCleanerApplication.postToShortTask, so the caller only queues
 * work. When the task runs, it passes an error-type key to ensurePrivacyAccepted and then calls
 * writeReport with a fixed error tag. writeReport appends that tag through FileLogger.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.privacy.PrivacyUtils;
import com.zendetra.supers.booster.util.log.FileLogger;

public class AccessibilityReporter {
    private String currentPackage;
    private Context appContext;

    public AccessibilityReporter(Context context) {
        // Keeps the application context rather than the one passed in, so a service or activity
        // given here is not held by the reporter.
        this.appContext = context.getApplicationContext();
    }

    public void setCurrentPackage(String currentPackage) {
        this.currentPackage = currentPackage;
    }

    public void reportClickForceButtonFailed() {
        BCleanerApplication.postToShortTask(new ClickForceButtonFailedTask(this));
    }

    public void reportFindForceButtonFailed() {
        BCleanerApplication.postToShortTask(new FindForceButtonFailedTask(this));
    }

    public void reportFindInstalledAppDetailsFailed() {
        BCleanerApplication.postToShortTask(new FindInstalledAppDetailsFailedTask(this));
    }

    public void reportFindAlertFailed() {
        BCleanerApplication.postToShortTask(new FindAlertFailedTask(this));
    }

    public void reportFindAlertOkButtonFailed() {
        BCleanerApplication.postToShortTask(new FindAlertOkButtonFailedTask(this));
    }

    public void reportClickAlertOkButtonFailed() {
        BCleanerApplication.postToShortTask(new ClickAlertOkButtonFailedTask(this));
    }

    public void reportWaitAppStopTimeOut() {
        BCleanerApplication.postToShortTask(new WaitAppStopTimeOutTask(this));
    }

    public void reportTaskTimeOut() {
        BCleanerApplication.postToShortTask(new TaskTimeOutTask(this));
    }

    final void ensurePrivacyAccepted(String privacyFlag) {
        if (!PrivacyUtils.isPrivacyAgreed()) {
        }
    }

    /**
     * Called by the posted tasks with a fixed tag such as ERROR_TYPE_TASK_TIME_OUT; every report
     * goes to the same accessibility_boost_report.txt file.
     */
    final void writeReport(String message) {
        FileLogger.writeFileLogger(message, "accessibility_boost_report.txt");
    }
}
