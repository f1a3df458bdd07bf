/*
 * Lazily created singleton that decides what to show the user after boot. Its constructor starts
 * AutoStartLoadTask, which fills the auto-start counts and appIcons. When BootUpReceiverLast
 * reports boot completion, showPopUp chooses a path. On a rooted device it shows a boot-time
 * pop-up at once, as a dialog or as a notification. On a non-rooted device it loads running apps,
 * and RecommendBoostCallback then shows a memory pop-up. The class also reports show and click
 * statistics and starts the matching activity when the pop-up is tapped.
 */
package com.zendetra.supers.booster.function.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.boost.accessibility.AccessibilityStatus;
import com.zendetra.supers.booster.function.boost.activity.BoostMainActivity;
import com.zendetra.supers.booster.function.boost.AppListLoader;
import com.zendetra.supers.booster.notification.manager.NotificationHub;
import com.zendetra.supers.booster.shortcut.ShortcutPowerBoostActivity;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.util.root.RootUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class BootPopUpPresenter {
    private static BootPopUpPresenter instance;
    private long bootStartTime;
    private long bootEndTime;
    /**
     * Floats, so the division in showPopUp keeps its fraction; both are written by
     * AutoStartLoadTask.
     */
    float autoStartAppCount = 0;
    float killableCount = 0;
    private boolean initialized = false;
    /**
     * Shared icon list: AutoStartLoadTask appends to it, RecommendBoostCallback clears and refills
     * it, and PopUpParams receives this same object rather than a copy.
     */
    List<Drawable> appIcons = new ArrayList<>();
    /**
     * Kept on the presenter so the receiver can unregister itself; RecommendBoostCallback also
     * assigns it.
     */
    DismissReceiver dismissReceiver;

    /**
     * Handles the broadcast that BootUpNotification.scheduleAutoDismiss sets two hours ahead: it
     * cancels notification 22, the id BootUpNotification returns, then unregisters itself.
     */
    class DismissReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Loger.d("BootPopUpPresenter", "dismiss boot up notify!!");
            NotificationHub.getInstance().cancelNotice(22);
            try {
                BCleanerApplication.getAppContext().unregisterReceiver(dismissReceiver);
                Loger.d("BootPopUpPresenter", "unregister auto dismiss Receiver!");
            } catch (IllegalArgumentException e) {
                Loger.e("BootPopUpPresenter", e.toString());
            }
        }
    }

    public static BootPopUpPresenter getInstance() {
        // The first call runs the constructor, which starts the background auto-start query.
        if (instance == null) {
            instance = new BootPopUpPresenter();
        }
        return instance;
    }

    public void setBootStartTime(long bootStartTime) {
        this.bootStartTime = bootStartTime;
    }

    private BootPopUpPresenter() {
        init();
    }

    /**
     * BootUpReceiverLast passes SystemClock.uptimeMillis() at BOOT_COMPLETED.
     */
    public void onBootCompleted(long bootEndTime) {
        this.bootEndTime = bootEndTime;
        showPopUp();
    }

    // 0: nothing to show, 1: boot time pop-up, 2: memory pop-up
    private int resolvePopUpType() {
        int type = 0;
        // Root and non-root paths exclude each other. Both need the boot-up notice preference. The
        // rooted path also needs killableCount > 0, while the other needs accessibility support
        // and autoStartAppCount > 0.
        if (isRootAvailable()) {
            if (isBootUpEnabled() && killableCount > 0) {
                type = 1;
            }
        } else {
            if (isBootUpEnabled() && AccessibilityStatus.isSupported() && autoStartAppCount > 0) {
                Loger.d("BootPopUpPresenter", "mAllAutoStartAppCount:" + autoStartAppCount);
                type = 2;
            }
        }
        return type;
    }

    public void showPopUp() {
        int type = resolvePopUpType();
        if (type == 1) {
            // The cast applies to bootEndTime before the integer division, so 45,600 ms becomes
            // 45, the uptime at boot completion in whole seconds.
            int rawTime = (int) bootEndTime / 1000;
            // Scales the measured boot duration by the share of auto-start apps that can be
            // disabled: 3 of 12 apps over 10,000 to 50,000 ms gives 0.25 × 40,000 / 1000 = 10.0.
            // If setBootStartTime was never called, the start is 0 and the whole uptime is used.
            float boostTime = killableCount / autoStartAppCount * (bootEndTime - bootStartTime) / 1000f;
            Loger.d("BootPopUpPresenter", "boost time raw:" + rawTime);
            // String.format uses the default locale, so the decimal separator can be a comma, e.g.
            // "10,0s".
            String time = String.format("%.1f", boostTime) + "s";
            Loger.d("BootPopUpPresenter", "boost time:" + time);
            // Entrance 1 marks the boot-time variant, and the count is the raw seconds that
            // BootUpNotification compares with its 60 and 80 thresholds.
            PopUpParams params = new PopUpParams(1, rawTime);
            params.setFreedAmount((int) killableCount);
            params.setIcons(appIcons);
            params.setSummary(time);
            // A dialog is shown where back-to-home is supported; otherwise a notification is
            // posted, with a receiver registered to catch its two-hour auto-dismiss broadcast.
            if (isBackToHomeSupported()) {
                Loger.d("BootPopUpPresenter", "pop up time type dialog");
                BootPopUpPresenter2.create(BCleanerApplication.getAppContext(), params).show();
            } else {
                Loger.d("BootPopUpPresenter", "pop up notification");
                NotificationHub.getInstance().postNotice(new BootUpNotification(params));
                dismissReceiver = new DismissReceiver();
                IntentFilter filter = new IntentFilter("com.zendetra.supers.booster.notification.BOOT_UP_AUTO_DISMISS");
                BCleanerApplication.getAppContext().registerReceiver(dismissReceiver, filter);

            }
        } else if (type == 2) {
            // The memory path is asynchronous: icons, counts and the pop-up itself come from
            // RecommendBoostCallback.onLoaded.
            AppListLoader loader = new AppListLoader(BCleanerApplication.getAppContext());
            loader.setListener(new RecommendBoostCallback(this));
            loader.startLoad();
        }
    }

    private boolean isRootAvailable() {
        return RootUtils.isRootAvailable();
    }

    private boolean isBootUpEnabled() {
        return AppComponents.getInstance().getAppPreferences().isBootUpNotice();
    }

    private void startAutoStartQuery() {
        // Each call uses a new single-thread executor; init calls this once per presenter.
        new AutoStartLoadTask(this).executeOnExecutor(Executors.newSingleThreadExecutor());
    }

    public boolean isBackToHomeSupported() {
        return AppUtils.isBackToHomeAboveLollipop(BCleanerApplication.getAppContext());
    }

    private void init() {
        startAutoStartQuery();
    }

    /**
     * isBoot picks the window event id over the notice id; BootUpNotification passes false.
     */
    public void trackShow(boolean isBoot, int entrance) {
        StatisticsBean statisticsBean = StatisticsBean.create();
        if (isBoot) {
            statisticsBean.operationId = "start_win_show";
        } else {
            statisticsBean.operationId = "start_notice_show";
        }
        statisticsBean.entrance = String.valueOf(entrance);
        StatisticsReporter.report(statisticsBean);
        Loger.d("BootPopUpPresenter", "tongji show: " + statisticsBean.toString());
    }

    /**
     * The tab value is recorded only for window clicks.
     */
    public void trackClick(boolean isBoot, int entrance, int tab) {
        StatisticsBean statisticsBean = StatisticsBean.create();
        if (isBoot) {
            statisticsBean.operationId = "start_win_click";
            statisticsBean.tab = String.valueOf(tab);
        } else {
            statisticsBean.operationId = "start_notice_click";
        }
        statisticsBean.entrance = String.valueOf(entrance);

        StatisticsReporter.report(statisticsBean);
        Loger.d("BootPopUpPresenter", "tongji action: " + statisticsBean.toString());

    }

    /**
     * Entrance 1 reopens the boost main activity on its second tab, clearing activities above it.
     * Any other entrance opens the power-boost shortcut activity tagged as a boot-up launch. Type
     * 2 is tracked as a window click and any other type as a notice click.
     */
    public void launchPopUpActivity(int type, int entrance) {
        Context context = BCleanerApplication.getAppContext();
        Intent intent;
        if (entrance == 1) {
            intent = BoostMainActivity.createIntent(context, -1);
            intent.putExtra("extra_key_is_need_show_second_tab", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(context, ShortcutPowerBoostActivity.class);
            ShortcutPowerBoostActivity.putLaunchSource(intent, ShortcutPowerBoostActivity.LaunchSource.BOOT_UP);
        }
        if (type == 2) {
            trackClick(true, entrance, 1);
        } else {
            trackClick(false, entrance, 1);
        }
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
