/*
 * Presenter for the home storage display. onPause posts ProgressAnimRunnable, which animates the
 * "interpolated" property of a HomeProgressForwarder from 0 to 1 over 1200 ms. That forwarder
 * holds a reference back to this presenter. applyProgress passes total, used, usage and the
 * progress fraction to the view. Three event listeners are registered in onCreate and unregistered
 * in onDestroy, and onPause also runs the daily usage upload.
 */
package com.zendetra.supers.booster.home.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.AnimatorObject;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.home.HomeContext;
import com.zendetra.supers.booster.home.module.StorageMonitor;
import com.zendetra.supers.booster.home.view.HomeAnimator;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainHomePresenter extends BasePresenter2 implements ShowablePresenter {
    private Object pvListener;
    private MainEventListener<Object> statusListener;
    private MainEventListener<Object> actionListener;

    private boolean visible;
    private HomeAnimator view;
    final void playProgressAnimation() {
        // The string "interpolated" must match a setter on the forwarder, which ObjectAnimator
        // finds by reflection.
        com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(progressAnimator, "interpolated", new float[]{0.0f, 1.0f});
        animator.setDuration(1200L);
        animator.start();
    }

    final void applyProgress(float progress) {
        StorageMonitor storageMonitor = getHome().getStorageModule();
        // Used space is total minus free. With a total of 64 and 16 free, 48 is passed along with
        // the usage fraction and progress.
        view.animate(storageMonitor.getTotal(), storageMonitor.getTotal() - storageMonitor.getFree(), storageMonitor.getUsage(), progress);
    }

    private boolean animationPlayed;
    private AnimatorObject progressAnimator;

    protected MainHomePresenter(HomeContext home, HomeAnimator view) {
        super(home);
        this.view = view;
        // The forwarder gets its presenter after construction. It is stored as the AnimatorObject
        // that playProgressAnimation animates.
        HomeProgressForwarder progress = new HomeProgressForwarder();
        progress.presenter = this;
        progressAnimator = progress;
    }

    @Override
    public void onCreate(Bundle arguments) {
        BCleanerApplication.getEventBus().register(pvListener);
        BCleanerApplication.getEventBus().register(statusListener);
        BCleanerApplication.getEventBus().register(actionListener);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        visible = false;
        // The memory module is updated only while animationPlayed is false, and onPause clears
        // that flag at its end.
        if (!animationPlayed) {
            getHome().getMemoryModule().update();
        }
        // Posting the animation makes it run later on the view's thread, after onPause returns.
        view.post(new ProgressAnimRunnable(this));
        uploadPvStatistics();
        animationPlayed = false;
    }

    @Override
    public void onStop() {
        visible = false;
    }

    @Override
    public void onRestart() {
        view.onReady();
    }

    @Override
    public void onDestroy() {
        BCleanerApplication.getEventBus().unregister(pvListener);
        BCleanerApplication.getEventBus().unregister(statusListener);
        BCleanerApplication.getEventBus().unregister(actionListener);
    }

    private boolean statsUploaded;

    /**
     * Uploads the home page usage statistics at most once a day.
     */
    private void uploadPvStatistics() {
        // statsUploaded stops repeat checks within this presenter instance. The stored date then
        // limits the report to one per calendar day.
        if (!statsUploaded) {
            statsUploaded = true;

            float ramUsage = getHome().getStorageModule().getUsage();
            // Both values come from the storage module's usage fraction. At 0.75, ramUsagePercent
            // is 75 and freeSpace is 25.
            int ramUsagePercent = (int) (ramUsage * 100.0F);
            int freeSpace = (int) ((1.0F - ramUsage) * 100.0F);
            SettingsCache settingsCache = AppComponents.getInstance().getSettingsCache();
            String lastDate = settingsCache.getString("date_upload_main_pv_statistics", "");
            // Locale.US keeps the yyyyMMdd digits in ASCII, so the string comparison with the
            // stored date holds on every device locale.
            String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());

            // An empty stored date means no upload has been recorded yet.
            if (TextUtils.isEmpty(lastDate) || !today.equals(lastDate)) {
                StatisticsBean bean = StatisticsBean.create();
                bean.operationId = "app_cli";
                bean.remark = String.valueOf(freeSpace);
                bean.entrance = String.valueOf(ramUsagePercent);
                StatisticsReporter.report(bean);
                // The date is saved only after the report call, so the day is marked only once a
                // report was sent.
                settingsCache.putString("date_upload_main_pv_statistics", today);
            }
        }
    }
}
