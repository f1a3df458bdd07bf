/*
 * Kills a list of running apps one at a time. Some apps go through the accessibility service and
 * the rest are killed directly after a short delay. startBoost sorts the candidates, moves a few
 * unignored apps to the end of the queue as deferred apps, picks the kill delay, registers two
 * listeners and calls currentMemory for the head of the queue. Each step ends in
 * AccessibilityKillListener or DelayedKillTask, which remove the current app and call
 * currentMemory again, so the queue drains from the front until it is empty and finish runs. Those
 * helper classes read and change accessibilityRequested, killDelay, currentApp and the lists.
 */
package com.zendetra.supers.booster.function.boost;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.EventRegistry;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.accessibility.BoostAccessibilityService;
import com.zendetra.supers.booster.function.boost.accessibility.model.NamedFlag;
import com.zendetra.supers.booster.function.boost.accessibility.model.RetryCounter;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccessibilityBoostStrategy extends BoostTask {
    /**
     * Holds the two listeners from startBoost until finish or reset unregisters them.
     */
    private final EventRegistry cleaner = EventRegistry.create();
    /**
     * Milliseconds between direct kills. startBoost and AccessibilityKillListener can replace it
     * with a value capped at 200.
     */
    long killDelay = 100;
    /**
     * Number of items that BoostManager reports as boostable, set by countApps.
     */
    private int canKillCount = 0;
    /**
     * Counts apps handed to the accessibility service, not confirmed kills. finish reports
     * canKillCount minus this value.
     */
    private int killedCount = 0;
    /**
     * Once true, currentMemory kills every remaining app directly instead of using the service.
     */
    boolean accessibilityRequested = false;
    RunningAppModel currentApp;
    private long startTime;
    /**
     * Apps sent to the accessibility service even when they are not boostable. They sit at the
     * tail of the queue.
     */
    private final List<RunningAppModel> deferredApps = new ArrayList();
    private final MainEventListener<NamedFlag> accessibilityEventListener = new AccessibilityKillListener(this);
    private final MainEventListener<RetryCounter> interstitialEventListener = new InterstitialShownListener(this);

    protected AccessibilityBoostStrategy(Context context) {
        super(context);
    }

    @Override
    public void startBoost(List<RunningAppModel> items) {
        super.startBoost(items);
        countApps();
        this.accessibilityRequested = false;
        this.killedCount = 0;
        // Non-boostable apps sort before boostable ones, and within each group larger memory comes
        // first.
        Collections.sort(this.candidates, new AppPriorityComparator());
        int i;
        int N;
        // Pick apps that go through the accessibility service anyway, topping up to five
        if (this.candidates.size() >= 5 && this.canKillCount < 5) {
            // Example: with 8 candidates and canKillCount 2, limit is 3. 8 minus 2 is 6, which is
            // not below 3, so the first three unignored apps in sorted order are taken.
            int limit = 5 - this.canKillCount;
            if (this.candidates.size() - this.canKillCount < limit) {
                limit = this.candidates.size() - this.canKillCount;
            }
            i = 0;
            while (i < this.candidates.size()) {
                if (limit <= 0) {
                    break;
                }
                RunningAppModel sapp = this.candidates.get(i);
                if (!sapp.ignored) {
                    this.deferredApps.add(sapp);
                    limit--;
                }
                i++;
            }
        } else if (this.candidates.size() < 5) {
            i = 0;
            while (i < this.candidates.size()) {
                RunningAppModel app = this.candidates.get(i);
                if (!app.ignored) {
                    this.deferredApps.add(app);
                }
                i++;
            }
        }
        // Move the picked apps to the end of the queue
        for (N = 0; N < this.deferredApps.size(); N++) {
            RunningAppModel app = this.deferredApps.get(N);
            // Removing and re-adding moves each deferred app to the tail while keeping their
            // relative order.
            if (this.candidates.contains(app)) {
                this.candidates.remove(app);
                this.candidates.add(app);
            }
        }
        // True when no candidate is boostable, so every app will take the delayed direct kill.
        boolean allGrey = true;
        for (RunningAppModel rm : this.candidates) {
            if (BoostManager.getInstance().isBoostable(rm)) {
                allGrey = false;
                break;
            }
        }
        if (allGrey && !this.candidates.isEmpty()) {
            // Integer division spreads about six seconds over the queue. Example: 20 apps give
            // 300, capped to 200, and 60 apps give 100.
            this.killDelay = 6000 / this.candidates.size();
            this.killDelay = Math.min(200L, this.killDelay);
        }
        // The listeners receive the service results that drive each next step, so they are
        // registered before the first step starts.
        this.cleaner.register(this.accessibilityEventListener, this.interstitialEventListener);
        // elapsedSeconds measures from here, for the 25.5-second switch and the reports.
        this.startTime = System.currentTimeMillis();
        currentMemory();
    }

    @Override
    public void reset() {
        super.reset();
        this.cleaner.unregisterAll();
        showResult();
    }

    /**
     * Processes the head of candidates without removing it. The listener or DelayedKillTask
     * removes it later. An empty queue ends the run through finish.
     */
    final void currentMemory() {
        if (this.candidates.size() > 0) {
            this.currentApp = this.candidates.get(0);
            reportSkipped(this.currentApp);
            if (this.accessibilityRequested || (!BoostManager.getInstance().isBoostable(this.currentApp) && !this.deferredApps.contains(this.currentApp))) {
                killAppDelayed(this.currentApp);
                return;
            } else {
                BoostAccessibilityService.startBoostWithOptions(this.context, this.currentApp);
                this.killedCount++;
                return;
            }
        }
        finish();
    }

    private void killAppDelayed(final RunningAppModel app) {
        // DelayedKillTask runs on the main thread after killDelay milliseconds.
        BCleanerApplication.postToMainThreadDelayed(new DelayedKillTask(this, app), this.killDelay);
    }

    @Override
    protected int getTaskType() {
        // Type code 2. ImmediateBoostStrategy returns 1 and RootBoostStrategy returns 3.
        return 2;
    }

    @Override
    protected void finish() {
        // Unregisters the listeners, asks BoostManager to schedule its restart boost, and reports
        // boostable minus handed-off counts with the elapsed time.
        super.finish();
        this.cleaner.unregisterAll();
        BoostManager.getInstance().postRestartBoost();
        StatisticsReporter.report("speed_can", String.valueOf(this.canKillCount - this.killedCount), elapsedSeconds());
    }

    /**
     * Whole seconds since startBoost, truncated. For example, 25,900 ms gives 25.
     */
    final int elapsedSeconds() {
        return (int) ((System.currentTimeMillis() - this.startTime) / 1000);
    }

    /**
     * Tallies over all items, not only candidates, and stores the boostable count before the
     * deferral choice in startBoost uses it.
     */
    private void countApps() {
        int canKillCount = 0;
        int hasServiceCount = 0;
        int noServiceCount = 0;
        int forbidStartCount = 0;
        for (RunningAppModel app : this.items) {
            if (app.hasRunningServices()) {
                hasServiceCount++;
            } else {
                noServiceCount++;
            }
            if (!app.launchable) {
                forbidStartCount++;
            }
            if (BoostManager.getInstance().isBoostable(app)) {
                canKillCount++;
            }
        }
        this.canKillCount = canKillCount;
        StatisticsReporter.reportCounts(hasServiceCount, noServiceCount, forbidStartCount, canKillCount);
    }
}
