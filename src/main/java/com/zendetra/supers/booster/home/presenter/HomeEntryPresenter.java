/*
 * Runs the home activity's startup and teardown work. onCreate registers EntryEventHandler,
 * initializes display and icon loading, and starts GuardService. It then restarts the junk scan if
 * the previous one ended and sends entry statistics. It also records the open time and counts home
 * entries. onDestroy undoes the subscriptions and stops the scan. The new-user report is guarded
 * by a persisted flag and is retried through EntryEventHandler when the agreement is accepted. The
 * constructor also creates the back-press exit presenter.
 */
package com.zendetra.supers.booster.home.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zendetra.supers.booster.abtest.ABTest;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.common.Lifecycle;
import com.zendetra.supers.booster.common.NewIntentListener;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;
import com.zendetra.supers.booster.function.battery.BatteryMonitor;
import com.zendetra.supers.booster.function.boost.accessibility.AccessibilityStatus;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.CleanStateManager;
import com.zendetra.supers.booster.function.clean.event.CleanStage;
import com.zendetra.supers.booster.function.cpu.CpuProblemManager;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.home.HomeContext;
import com.zendetra.supers.booster.home.view.EmptyMarker;
import com.zendetra.supers.booster.privacy.PrivacyUtils;
import com.zendetra.supers.booster.service.GuardService;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

public class HomeEntryPresenter extends BasePresenter2 implements Lifecycle, NewIntentListener {
    private final Object eventHandler;
    private EmptyMarker view;

    public HomeEntryPresenter(HomeContext home, EmptyMarker view) {
            super(home);
        this.eventHandler = new EntryEventHandler(this);
        this.view = view;
            getHome().getActivity().getLifecycle().add(this);

            // The instance is not kept here, because its own constructor adds it to the activity
            // lifecycle.
            new ExitTipPresenter(getHome());
    }

    final void reportNewUserOnce() {
        // Upgrade users are skipped entirely and never get the flag written.
        if (!ABTest.getInstance().isUpGradeUser()) {
            SettingsCache settingsCache = AppComponents.getInstance().getSettingsCache();
            boolean hasReported = settingsCache.getBoolean("key_has_statistics_new_app_sig", false);
            // If the network is down or privacy is not agreed, the flag stays false so a later
            // call can retry. Once these pass, the flag is written whether or not WhatsApp is
            // present.
            if (!hasReported && Machine.isNetworkOK(getContext()) && PrivacyUtils.isPrivacyAgreed()) {
                if (CacheManager.getInstance().containsApp("com.whatsapp")) {
                    StatisticsReporter.report("wa_new_user");
                }
                settingsCache.putBoolean("key_has_statistics_new_app_sig", true);
            }

        }
    }

    private void cleanScanIfNeeded() {
        Context context = getContext();
        CleanStage stage = CleanStateManager.getInstance().getScanState();
        // Only a scan or delete that has finished or been suspended triggers a new scan. Any other
        // stage is left alone.
        if (stage.equals(CleanStage.SCAN_FINISH) || stage.equals(CleanStage.SCAN_SUSPEND) ||
                stage.equals(CleanStage.DELETE_FINISH) || stage.equals(CleanStage.DELETE_SUSPEND)) {
            CleanStateManager.getInstance().onScanStarted();
            // Caches are cleared and junk cleaned only when no scan is running. startJunkScan is
            // called in both cases.
            if (!CleanManager.getInstance(context).isScanning()) {
                CleanManager.getInstance(context).clearCaches();
                CleanManager.getInstance(context).cleanJunk();
            }
            CleanManager.getInstance(context).startJunkScan();
        }
    }

    private void reportEnterHome() {
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "sc_enter";
        bean.entrance = String.valueOf(getHome().getIntentModule().getEntrance());
        StatisticsReporter.report(bean);
    }

    private void reportGuideIfNeeded() {
        boolean charging = BatteryMonitor.getInstance().isCharging();
        int batteryLevel = BatteryMonitor.getInstance().getBatteryLevel();
        // Example: 40% while not charging reports, 41% while not charging does not, and any level
        // while charging reports.
        if (charging || batteryLevel <= 40) {
            StatisticsBean bean = StatisticsBean.create();
            bean.operationId = "cha_page_guide";
            StatisticsReporter.report(bean);
        }
    }

    private void recordOpenTime() {
        // The open time is recorded only for entrance 1.
        if (getHome().getIntentModule().getEntrance() == 1) {
            AppComponents.getInstance().getSettingsCache().putLong("key_main_activity_open_time", System.currentTimeMillis());
        }
    }

    private void countEnterTimes() {
        SettingsCache settings = AppComponents.getInstance().getSettingsCache();
        // Read, increment, write: the count starts at 0, so the first entry stores 1.
        int count = settings.getInt("key_enter_home_activity_total_times", 0);
        settings.putInt("key_enter_home_activity_total_times", count + 1);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        BCleanerApplication.getEventBus().register(this.eventHandler);
        DisplayUtil.init(getContext());
        IconLoader.ensureInitSingleton(getContext());
        // ensureInitSingleton on the line above must run before getInstance here.
        IconLoader.getInstance().bindServicer(this);
        AccessibilityStatus.getInstance().setChecked(false);
        // GuardService is started on every onCreate of the home activity.
        getContext().startService(GuardService.createDefaultIntent(getContext()));
        cleanScanIfNeeded();
        reportNewUserOnce();
        reportEnterHome();
        recordOpenTime();
        countEnterTimes();
        reportGuideIfNeeded();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        // The AB-test expiry check runs on every resume.
        ABTest.getInstance().checkUserExpired();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {
        BCleanerApplication.getEventBus().unregister(this.eventHandler);
        IconLoader.getInstance().unbindServicer(this);
        // Stops the junk scan that cleanScanIfNeeded may have started.
        CleanManager.getInstance(getContext()).stopJunkScan();
        CleanStage.resetProgress();
        CpuProblemManager.getInstance().clearDisplayedProblem();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A relaunch delivered as a new intent records the open time again, under the same
        // entrance-1 rule.
        recordOpenTime();
    }
}
