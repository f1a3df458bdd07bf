/*
 * Receives the page's bus events on the main thread and turns them into AppsDisableAnimPage state
 * changes. AppList feeds the process animation and AppInfoHolder advances it one app at a time.
 * AppGroups and AllAppsProcessedEvent each set one readiness flag and then call startDoneIfReady,
 * which opens the done page only after both have arrived. TextHolder and PackageNameHolder toggle
 * the flag that decides whether a back press shows the wait tip.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable.view;

import com.zendetra.supers.booster.function.boost.accessibility.model.AllAppsProcessedEvent;
import com.zendetra.supers.booster.function.boost.accessibility.model.AppGroups;
import com.zendetra.supers.booster.function.boost.accessibility.model.AppInfoHolder;
import com.zendetra.supers.booster.function.boost.accessibility.model.AppList;
import com.zendetra.supers.booster.function.boost.accessibility.model.PackageNameHolder;
import com.zendetra.supers.booster.function.boost.accessibility.model.TextHolder;
import com.zendetra.supers.booster.function.boost.animation.ThemeColors;
import com.zendetra.supers.booster.function.functionad.event.AdShowEvent;

class AnimPageEventHandler {
    final AppsDisableAnimPage page;

    AnimPageEventHandler(AppsDisableAnimPage page) {
        this.page = page;
    }

    /**
     * when all apps finished,this method is called.
     */
    public void onEventMainThread(AllAppsProcessedEvent holder) {
        page.allAppsReady = true;
        page.startDoneIfReady();
    }

    public void onEventMainThread(AppList holder) {
        // Replacing the list rather than appending to it keeps a repeated AppList event from
        // doubling the list, whose size becomes the done page's success count.
        page.appsToDisable.clear();
        page.appsToDisable.addAll(holder.getApps());
        if (page.processAnimPage != null) {
            page.processAnimPage.loadApps(page.appsToDisable);
        }
    }

    public void onEventMainThread(AppGroups holder) {
        page.enabledAppsReady = true;
        page.finishedApps.clear();
        page.finishedApps.addAll(holder.getApps());
        page.startDoneIfReady();
    }

    /**
     * hands the app of the event to the process animation.
     */
    public void onEventMainThread(AppInfoHolder holder) {
        if (page.processAnimPage != null) {
            page.processAnimPage.processAppInfo(holder.getAppInfo());
        }
    }

    public void onEventMainThread(TextHolder holder) {
        // Stays set until a PackageNameHolder event clears it, and while set a back press first
        // shows the wait tip.
        page.waitingToStop = true;
    }

    public void onEventMainThread(PackageNameHolder holder) {
        page.waitingToStop = false;
    }

    public void onEventMainThread(AdShowEvent event) {
        if (page.titleBar != null) {
            page.titleBar.setBackgroundColor(ThemeColors.PRIMARY_COLOR);
        }
    }
}
