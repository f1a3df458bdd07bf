/*
 * Runnable posted 4 seconds after an uninstall event that arrives during a wait; it cancels the
 * pending timeout and closes the disable-animation page.
 */
package com.zendetra.supers.booster.function.appmanager.activity;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.boost.accessibility.disable.view.AppsDisableAnimPage;
import com.zendetra.supers.booster.function.boost.accessibility.model.DisableAnimPageCloseEvent;

/**
 应用被卸载完成
 */
class UninstallFinishTask implements Runnable {
    final AppManagerActivity activity;

    UninstallFinishTask(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 在有限时间内收到卸载结果，超时任务已无用，故移除
        if (null != activity.uninstallTimeoutTask) {

            // Removing it keeps the 15-second timeout from hiding the page and posting the close
            // event a second time.
            BCleanerApplication.removeFromMainThread(activity.uninstallTimeoutTask);
        }
        AppsDisableAnimPage.hide();
        BCleanerApplication.postEvent(new DisableAnimPageCloseEvent());

    }
}
