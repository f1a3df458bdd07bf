/*
 * Runs a batch of disable attempts one app at a time and collects the outcomes. startAll starts
 * the head of the list. Each DisableResultHolder from the bus sorts the matching item into
 * succeeded, failed or skipped, removes it and starts the next app. When the list is empty, it
 * reports statistics, adds to a stored count, reopens DisableAccessibilityAidActivity and posts
 * the groups. release must be the last call, since it unregisters from the bus and drops all
 * lists.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable;

import android.content.Context;
import android.content.Intent;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.appmanager.model.AppItem;
import com.zendetra.supers.booster.function.boost.accessibility.BoostAccessibilityService;
import com.zendetra.supers.booster.function.boost.accessibility.model.AppGroups;
import com.zendetra.supers.booster.function.boost.accessibility.model.AppInfoHolder;
import com.zendetra.supers.booster.function.boost.accessibility.model.AppList;
import com.zendetra.supers.booster.function.boost.accessibility.model.DisableInterruptedEvent;
import com.zendetra.supers.booster.function.boost.accessibility.event.DisableResultHolder;
import com.zendetra.supers.booster.function.boost.accessibility.model.PackageNameHolder;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.List;

public class DisableProgressController {
    private Context context = null;

    /**
     * This is the caller's list, used without copying. Items are removed as results arrive, so the
     * list must be mutable, and its head is the app in progress.
     */
    private List<AppItem> appList = null;//要disable的app表
    private List<AppItem> succeededApps = null;//成功的app？
    private List<AppItem> skippedApps = null;
    private List<AppItem> failedApps = null;

    /**
     * Fixed at construction, so the statistics report the original batch size.
     */
    private int totalCount = -1;
    private long startTime = 0l;

    private boolean isHtc = false;
    /**
     * Holds the package of the last first failure on HTC devices, so that a second failure for the
     * same package is recorded instead of retried.
     */
    private String lastPackage = "";
    /**
     * Set only when the final result is processed, so isAllDone stays false until then.
     */
    private boolean allDone = false;

    public DisableProgressController(Context context, List<AppItem> packageList) {
        this.context = context;
        this.appList = packageList;

        succeededApps = new ArrayList<AppItem>();
        skippedApps = new ArrayList<AppItem>();
        failedApps = new ArrayList<AppItem>();
        totalCount = this.appList.size();
        isHtc = Machine.isHTCBrand();
        // Registers the onEventMainThread methods below; release unregisters them.
        BCleanerApplication.getEventBus().register(this);
    }

    public void startAll() {
        BCleanerApplication.postEvent(new AppList(appList));
        startTime = System.currentTimeMillis();
        startNextApp();
    }

    private void startNextApp() {
        // An empty list starts nothing, so startAll on an empty batch never produces a result or
        // the final report.
        if (appList.isEmpty()) return;

        // The head is not removed here; onDisableResult removes it when its result arrives.
        AppItem appItem = appList.get(0);
        String packageName = appItem.getPackageName();
        BoostAccessibilityService.startDisableWithPackage(context, packageName);
        BCleanerApplication.postEvent(new AppInfoHolder(appItem));
    }

    private void onDisableResult(DisableResultHolder event) {
        String pkgName = event.getPackageName();
        int result = event.getResult();

        // Finds the first item with the result's package. If none matches, nothing is removed and
        // the else branch below starts the head again.
        for (int i = 0; i < appList.size(); i++) {
            AppItem appItem = appList.get(i);
            if (appItem == null || !appItem.getPackageName().equals(pkgName)) {
                continue;
            }

            if (result == DisableAccessibilityServiceOperator.DISABLE_RESULT_SUCCESS) {
                succeededApps.add(appItem);
            } else {
                // On HTC devices, the first failure for a package restarts the head, which is
                // still in the list. For example, app a failing twice is retried once and then
                // recorded.
                if (isHtc && !appItem.getPackageName().equals(lastPackage)) {
                    lastPackage = appItem.getPackageName();
                    startNextApp();
                    return;
                }

                // Any other result code puts the item in no list, but the item is still removed.
                if (result == DisableAccessibilityServiceOperator.SHOW_FAIL_REASON_OTHERS) {
                    skippedApps.add(appItem);
                } else if (result == DisableAccessibilityServiceOperator.SHOW_FAIL_REASON_NO_CLICKABLE_NODE) {
                    failedApps.add(appItem);
                }
            }
            appList.remove(i);
            break;
        }

        if (appList.isEmpty()) {
            long duration = System.currentTimeMillis() - startTime;
            String succeedApps = "";
            // Joins the succeeded package names with "#". For example, a, b and c give "a#b#c",
            // and an empty list gives "".
            for (int j = 0; j < succeededApps.size(); j++) {
                succeedApps += succeededApps.get(j).getPackageName();
                if (j != succeededApps.size() - 1) {
                    succeedApps += "#";
                }
            }
            StatisticsReporter.report("pre_disv_suc", totalCount, succeededApps.size()
                    , duration, succeedApps);
            saveDisableCount(succeededApps.size());

            allDone = true;
            reportApps(failedApps, DisableAccessibilityServiceOperator.SHOW_FAIL_REASON_NO_CLICKABLE_NODE);
            reportApps(skippedApps, DisableAccessibilityServiceOperator.SHOW_FAIL_REASON_OTHERS);

            // Starts the activity from the application context, which is why
            // FLAG_ACTIVITY_NEW_TASK is added.
            backToAidActivity();

            BCleanerApplication.postEvent(new AppGroups(succeededApps, failedApps, skippedApps));
            Loger.d("jdoe DisableProgressController", "DisableAccessibilityAllAppDoneEvent");

        } else {
            startNextApp();
        }
    }

    private void reportApps(List<AppItem> apps, int failReason) {
        if (apps != null && !apps.isEmpty()) {
            StatisticsReporter.reportFailedApps(apps, failReason);
        }
    }

    private void backToAidActivity() {
        Loger.d("jdoe DisableProgressController", "backToAidActivity");
        Intent intent = new Intent(BCleanerApplication.getAppContext(), DisableAccessibilityAidActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        BCleanerApplication.getAppContext().startActivity(intent);
    }

    /**
     * A replaced package that is still pending restarts the head of the list, not the replaced app
     * itself, and nothing is removed.
     */
    private void onPackageReplaced(PackageNameHolder event) {
        String pkgName = event.getPackageName();
        for (int i = 0; i < appList.size(); i++) {
            AppItem appItem = appList.get(i);

            if (appItem.getPackageName().equals(pkgName)) {
                startNextApp();
                break;
            }
        }
    }

    public void onEventMainThread(DisableResultHolder event){
        onDisableResult(event);
    }

    public void onEventMainThread(PackageNameHolder event){
        onPackageReplaced(event);
    }

    /**
     * Returns false after release, because appList is then null.
     */
    public boolean isAllDone() {
        return appList != null && appList.isEmpty() && allDone;
    }

    /**
     * Reports progress so far under a separate statistics key. The lists are left as they are and
     * no next app is started.
     */
    public void onEventMainThread(DisableInterruptedEvent event) {
        long duration = System.currentTimeMillis() - startTime;
        String succeedApps = "";
        for (int j = 0; j < succeededApps.size(); j++) {
            succeedApps += succeededApps.get(j).getPackageName();
            if (j != succeededApps.size() - 1) {
                succeedApps += "#";
            }
        }
        StatisticsReporter.report("pre_disv_inte", totalCount, succeededApps.size()
                , duration, succeedApps);
    }

    /**
     * After this call no more events arrive, startAll would fail on the null list, and isAllDone
     * returns false.
     */
    public void release() {
        BCleanerApplication.getEventBus().unregister(this);

        appList = null;
        succeededApps = null;
        skippedApps = null;
        failedApps = null;
    }

    /**
     * Adds to a persisted running total; for example, a stored 3 plus 2 successes saves 5.
     */
    private void saveDisableCount(int cacheratio) {
        SettingsCache settingsCache = AppComponents.getInstance().getSettingsCache();
        int oldRatio = settingsCache.getInt("key_disable_app_nums", 0);
        oldRatio += cacheratio;
        settingsCache.putInt("key_disable_app_nums", oldRatio);
    }
}
