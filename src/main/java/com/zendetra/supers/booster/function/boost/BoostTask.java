/*
 * Base class for the boost strategies. startBoost makes the task BoostManager's current task,
 * copies the apps into items and candidates, records available memory, and saves the task type as
 * the last boost mode. Subclasses report each app through reportItem or reportSkipped and end with
 * finish, which unregisters the task, posts the remaining list and reports freed memory and mode.
 * reset marks the task stopped and unregisters it.
 */
package com.zendetra.supers.booster.function.boost;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.event.EntityHolder;
import com.zendetra.supers.booster.event.EntityListHolder;
import com.zendetra.supers.booster.event.EntityListWrapper;
import com.zendetra.supers.booster.event.EntityWrapper;
import com.zendetra.supers.booster.function.rate.RateManager;
import com.zendetra.supers.booster.guard.AppGuard;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.List;

public abstract class BoostTask implements BoostStrategy {
    protected final List<RunningAppModel> items = new ArrayList<RunningAppModel>();
    protected final List<RunningAppModel> candidates = new ArrayList<RunningAppModel>();
    protected final List<RunningAppModel> remaining = new ArrayList<RunningAppModel>();

    private long startMemory;

    protected boolean stopped = false;

    private boolean reportEnabled = true;

    protected Context context;

    protected BoostTask(Context context) {
        this.context = context.getApplicationContext();
    }

    //获取当前任务的类型
    protected abstract int getTaskType();

    @Override
    public void startBoost(List<RunningAppModel> itemsToClear) {
        // Comes first so that any other running task is reset before this one starts.
        BoostManager.getInstance().setCurrentTask(this);

        // Appends rather than replaces, so calling startBoost twice on one task collects both
        // inputs.
        items.addAll(itemsToClear);
        candidates.addAll(itemsToClear);

        startMemory = currentMemory();

        BoostManager.getInstance().saveLastBoostMode(getTaskType());
    }

    @Override
    public void reset() {
        stopped = true;

        BoostManager.getInstance().clearCurrentTask(this);
    }

    @Override
    public void setTerminated(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    protected void finish() {
        BoostManager.getInstance().clearCurrentTask(this);

        BCleanerApplication.postEvent(new EntityListWrapper(remaining));

        RateManager.addBoostAppsNum(remaining.size());

        long endMemory = currentMemory();
        // Positive when available memory grew: 500000 at start and 620000 at the end report 120000
        // in tab.
        long releasedMemory = endMemory - startMemory;

        // This numbering differs from BoostManager's modes: root is 1 here but 3 there, immediate
        // is 3 here but 1 there, and any other subclass gives 0.
        int mode = 0;
        if (this instanceof RootBoostStrategy) {
            mode = 1;
        } else if (this instanceof AccessibilityBoostStrategy) {
            mode = 2;
        } else if (this instanceof ImmediateBoostStrategy) {
            mode = 3;
        }
        StatisticsBean statisticsBean = StatisticsBean.create();
        statisticsBean.operationId = "speed_can_all";
        statisticsBean.entrance = String.valueOf(mode);
        // 释放的内存
        statisticsBean.tab = String.valueOf(releasedMemory);
        statisticsBean.location = String.valueOf(BoostManager.getInstance().getLastMode());

        StatisticsReporter.report(statisticsBean);
        Loger.d("LJL", "mLocation: " + statisticsBean.location);

    }

    protected void showResult() {
        BCleanerApplication.postEvent(new EntityListHolder(remaining));
    }

    protected void reportItem(RunningAppModel item) {
        // With setTerminated(false), recordLaunch is skipped, but the per-item event is still
        // posted.
        if (reportEnabled) {
            AppGuard.recordLaunch(item.packageName);
        }
        BCleanerApplication.postEvent(new EntityHolder(item));
    }

    protected void reportSkipped(RunningAppModel item) {
        BCleanerApplication.postEvent(new EntityWrapper(item));
    }

    private long currentMemory() {
        // Available memory divided by 1024, so the start and end readings share one unit.
        return MemoryInfoProvider.getInstance(this.context).getAvailableMemory() / 1024L;
    }
}
