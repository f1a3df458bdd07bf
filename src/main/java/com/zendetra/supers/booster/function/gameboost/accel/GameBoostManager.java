/*
 * Runs the floating-overlay boost for a target app as a sequence driven by event-bus callbacks on
 * the main thread. start shows the OverlayController animation and spawns ScanRunnable to measure
 * memory. A BoostStartEvent launches the target 200 ms later. An AnimDoneEvent hides the overlay,
 * boosts other running apps through StopCallback, and shows a toast whose percentage comes from
 * the scanned sizes. running blocks a second start until the animation finishes.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.FloatWindowBooster;
import com.zendetra.supers.booster.function.gameboost.animation.BoostToast;
import com.zendetra.supers.booster.function.gameboost.animation.OverlayController;
import com.zendetra.supers.booster.function.gameboost.model.BoostTarget;
import com.zendetra.supers.booster.function.gameboost.event.AnimDoneEvent;
import com.zendetra.supers.booster.function.gameboost.event.BoostStartEvent;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 悬浮窗
 */

public class GameBoostManager {

    private static GameBoostManager instance = null;
    Context context = null;
    private boolean running = false;
    private OverlayController task = null;

    /**
     * The Context from the first call is kept for the singleton's lifetime; later arguments are
     * ignored.
     */
    public static GameBoostManager getInstance(Context context) {
        if (instance == null) {
            instance = new GameBoostManager(context);
        }
        return instance;
    }

    private GameBoostManager(Context context) {
        this.context = context;
        // Registering here is what lets the onEventMainThread handlers receive BoostStartEvent and
        // AnimDoneEvent.
        BCleanerApplication.getEventBus().register(this);
    }

    /**
     * Filled by ScanRunnable on a worker thread. If the animation ends before the scan does, the
     * level is computed from the previous values.
     */
    long remainingSize = 0;
    long boostableSize = 0;
    BoostTarget gameInfo = null;
    private boolean tipShown = false;

    public void start(BoostTarget app) {
        if (running) {
            return;
        }
        running = true;
        gameInfo = app;
        tipShown = false;

        //启动加速动画
        task = new OverlayController(context, app);
        task.show();

        //启动线程获取当前总内存和可释放内存信息
        new Thread(new ScanRunnable(this)).start();
    }

    /**
     * 清理除该app以外的后台应用
     */
    private void stopApp(BoostTarget app) {
        if (app != null) {
            BoostManager boostTask = BoostManager.getInstance();
            FloatWindowBooster tool = boostTask.getAccessibilityBoost();
            tool.setCallback(new StopCallback(this, boostTask, tool));
            List<String> ignoreList = new ArrayList<>();
            ignoreList.add(app.getPackageName());
            tool.loadRunningAppsExcluding(ignoreList);
        }
    }

    /**
     * 关闭动画蒙层
     */
    public void stop() {
        // Calling it again once the overlay is gone does nothing, since task is nulled.
        if (task != null) {
            task.hide();
            task = null;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(BoostStartEvent event) {
        if (gameInfo != null) {
            // LaunchAppRunnable reads gameInfo when it runs, not when it is posted, so it needs
            // gameInfo to still be set 200 ms later.
            BCleanerApplication.postToMainThreadDelayed(new LaunchAppRunnable(this), 200);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(AnimDoneEvent event) {
        // Runs at most once per start call, since start resets tipShown.
        if (!tipShown) {
            stop();
            running = false;
            // stopApp reads gameInfo, so it must run before gameInfo is cleared.
            stopApp(gameInfo);
            gameInfo = null;
            int level = 20;
            try {
                // This is the integer share of freeable memory, clamped to 20..63. For example,
                // 60000 freeable and 140000 available gives 6000000 / 200000 = 30. If both are
                // zero, the division throws, the log is skipped and level stays 20.
                level = (int) (boostableSize * 100 / (boostableSize + remainingSize));
                Loger.e("devuser", boostableSize + "  " + remainingSize + "  " + level);
                if (level < 20) {
                    level = 20;
                } else if (level > 63) {
                    level = 63;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            new BoostToast(context, level).show();
            tipShown = true;
        }

    }

    /**
     * 按pkg列表计算总大小，若大于51200返回某一百分比下的结果
     */
    long computeSize(List<RunningAppModel> list) {
        long boostableSize = 0L;
        for (RunningAppModel app : list) {
            boostableSize += app.memory;
        }
        if (boostableSize > 50 * 1024) {
            boolean isHigh = AppComponents.getInstance().getConflictSettingsManager().isGranted();
            Random random = new Random();
            if (isHigh) {
                boostableSize *= 0.6f + random.nextInt(300) / 1000.0f;
            } else {
                boostableSize *= 0.4f + random.nextInt(200) / 1000.0f;
            }
        }
        return boostableSize;
    }

    public boolean isRunning() {
        if (running) {
            return true;
        } else return task != null && task.isShowing();
    }
}
