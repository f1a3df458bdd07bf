/*
 * Listens on the application event bus and turns battery events into time-measurement marks and
 * refresh notifications. Level changes arrive as old/new pairs and feed BatteryTimeEstimator's
 * charge or discharge marks. A boolean event resets those marks, and a holder event triggers at
 * most one refresh every 30 seconds. Each of these paths posts LayoutReadyEvent so listeners
 * redraw. The class also exposes the remaining-time estimates, a level bracket and a randomized
 * delay for the next check based on running apps' memory.
 */
package com.zendetra.supers.booster.function.powersaving.battery;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.BooleanHolder;
import com.zendetra.supers.booster.event.FloatPair;
import com.zendetra.supers.booster.event.SingletonHolder;
import com.zendetra.supers.booster.function.battery.BatteryMonitor;
import com.zendetra.supers.booster.function.powersaving.event.LayoutReadyEvent;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.util.log.FileLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PowerSavingMonitor {
    private static PowerSavingMonitor instance = null;

    private Context context;

    private List<Object> listeners = new ArrayList<Object>();

    /**
     * Time of the last refresh; it starts at 0, so the first holder event always refreshes.
     */
    private long lastCheckMillis;

    private PowerSavingMonitor(Context context) {
        this.context = context;
        registerEventBus();
        init();
    }

    /**
     * The first call creates the instance, which registers itself on the bus; later calls return
     * that same instance.
     */
    public static PowerSavingMonitor getInstance() {
        if (null == instance) {
            instance = new PowerSavingMonitor(BCleanerApplication.getAppContext());
        }
        return instance;
    }

    public void registerEventBus() {
        BCleanerApplication.getEventBus().register(this);
    }

    private void init() {
    }

    public void onEventMainThread(SingletonHolder holder) {
        long nowMillis = System.currentTimeMillis();
        // refresh at most once every 30 seconds
        if (nowMillis - this.lastCheckMillis <= 30000L) {
            return;
        }

        refreshAndNotify();

        // Stamped only after a refresh, so throttled events do not push the window forward.
        this.lastCheckMillis = nowMillis;
    }

    public void onEventMainThread(BooleanHolder booleanHolder) {
        // Clearing both counters makes the next charge or discharge mark a fresh start time rather
        // than extending an interval measured before this event.
        BatteryTimeEstimator.getInstance().resetCounters();
        BCleanerApplication.postEvent(new LayoutReadyEvent());
    }

    public void onEventMainThread(FloatPair floatPair) {
        float old = floatPair.getFirst();
        float now = floatPair.getSecond();

        // A mark is recorded only when the level rises while charging or drops while not charging.
        // An equal level, or a change against the charging state, posts nothing. The new level is
        // truncated to int before it reaches the estimator.
        if (BatteryMonitor.getInstance().isCharging() && now > old) {
            BatteryTimeEstimator.getInstance().recordChargeMark((int) floatPair.getSecond());
            BCleanerApplication.postEvent(new LayoutReadyEvent());
        } else if (!BatteryMonitor.getInstance().isCharging() && now < old) {
            BatteryTimeEstimator.getInstance().recordDischargeMark((int) floatPair.getSecond());
            BCleanerApplication.postEvent(new LayoutReadyEvent());
        }
    }

    private void refreshAndNotify() {
        BCleanerApplication.postEvent(new LayoutReadyEvent());
        logBatteryStatus();
    }

    public long getSaveUpMillis() {
        return querySaveUpMillis();
    }

    public long getSaveDownMillis() {
        return querySaveDownMillis();
    }

    private long querySaveUpMillis() {
        return BatteryTimeEstimator.getInstance().getSaveUpMillis();
    }

    private long querySaveDownMillis() {
        return BatteryTimeEstimator.getInstance().getSaveDownMillis();
    }

    public int getBatteryLevelBracket() {
        int level = BatteryMonitor.getInstance().getBatteryLevel();
        // Levels below 80 give 0, 80 to 89 give 1, and 90 and above give 2.
        if (level < 80) {
            return 0;
        } else if (level < 90) {
            return 1;
        } else {
            return 2;
        }
    }

    public long estimateNextCheckDelay(List<RunningAppModel> runningList) {
        long memoryConsume = 0;
        for (RunningAppModel model : runningList) {
            memoryConsume += model.memory;
        }

        long nextBase = 0;
        Random random = new Random();

        // Thresholds on the summed memory are 204,800 and 307,200, and the delay is 5–9, 7–14 or
        // 12–17 whole minutes. An empty list sums to 0 and lands in the first band.
        if (memoryConsume < 200 * 1024) {
            nextBase = 5 + random.nextInt(5);
            nextBase = nextBase * 60000L;
        } else if (memoryConsume < 300 * 1024) {
            nextBase = 7 + random.nextInt(8);
            nextBase = nextBase * 60000L;
        } else {
            nextBase = 12 + random.nextInt(6);
            nextBase = nextBase * 60000L;
        }

        return nextBase;
    }

    private void logBatteryStatus() {
        String status = null;
        // At level 100 the charge estimate is used even when not charging, and its scaling by the
        // missing percentage makes it 0.
        if (BatteryMonitor.getInstance().isCharging() || BatteryMonitor.getInstance().getBatteryLevel() == 100) {
            long chargeMillis = getSaveUpMillis();
            status = "charging: " + chargeMillis + "\n" + DurationFormatter.formatDuration(chargeMillis);
        } else {
            long dischargeMillis = getSaveDownMillis();
            status = "discharged: " + dischargeMillis + "\n" + DurationFormatter.formatDuration(dischargeMillis);
        }
        FileLogger.writeFileLogger(status + "\n", "battery_tick.txt");
    }
}
