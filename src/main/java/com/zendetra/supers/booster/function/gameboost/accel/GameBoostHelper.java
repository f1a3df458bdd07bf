/*
 * Launches a game and frees memory around it. start opens the game, then has the accessibility
 * booster load and boost the running apps other than the game through CleanCallback. It then
 * spawns ScanAndTipRunnable to estimate freeable memory and show a percentage toast. openSettings
 * and reportDismiss only navigate or post an event, and each sends a statistics record.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import android.content.Context;
import android.content.Intent;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.FloatWindowBooster;
import com.zendetra.supers.booster.function.gameboost.activity.GameBoostActivity;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;
import com.zendetra.supers.booster.function.gameboost.event.SwitchToDiscoveryEvent;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameBoostHelper {

    /**
     * Created lazily on the first getInstance call and shared by every caller after that.
     */
    private static GameBoostHelper instance = null;

    public static GameBoostHelper getInstance() {
        if (instance == null) {
            instance = new GameBoostHelper();
        }
        return instance;
    }

    private GameBoostHelper() {

    }

    /**
     * Written by ScanAndTipRunnable on its own thread. start does not reset them, so they keep the
     * last scan's values until the next scan finishes.
     */
    long remainingSize = 0;
    long boostableSize = 0;

    private GameBoostItem gameInfo = null;
    boolean toastShown = false;

    public void start(Context context, GameBoostItem item) {
        gameInfo = item;
        //设置正在清理app: a launched game is no longer marked new
        AppComponents.getInstance().getGameBoxManager().disableGame(gameInfo);

        //启动app
        AppUtils.launchApp(context, gameInfo.packageName);
        AppComponents.getInstance().getGameBoxManager().onGameLaunched(gameInfo.packageName);

        //关闭内存
        cleanGame(gameInfo);

        // Cleared before the scan thread starts so that the new scan may post a toast;
        // ShowTipRunnable sets it back to true.
        toastShown = false;

        new Thread(new ScanAndTipRunnable(this, context)).start();

        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "game_fol_sp";
        StatisticsReporter.report(bean);
    }

    /**
     * 清理除该游戏以外的后台应用
     */
    private void cleanGame(GameBoostItem game) {
        if (game != null) {
            BoostManager boostTask = BoostManager.getInstance();
            FloatWindowBooster tool = boostTask.getAccessibilityBoost();
            // A fresh CleanCallback replaces any earlier one, so the booster reports to this run.
            // The ignore list holds only the game's package.
            tool.setCallback(new CleanCallback(this, tool));
            List<String> ignoreList = new ArrayList<>();
            ignoreList.add(game.packageName);
            tool.loadRunningAppsExcluding(ignoreList);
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

        // Only totals above 51200 are scaled. The factor is 0.6 to 0.899 when the conflict setting
        // is granted, else 0.4 to 0.599, and *= truncates back to long. So 100000 becomes 60000 to
        // 89900, or 40000 to 59900.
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

    public void openSettings(Context context) {
        Intent intent = new Intent(context, GameBoostActivity.class);
        // NEW_TASK lets a non-Activity context start the screen. CLEAR_TASK and NO_HISTORY keep it
        // as a single entry that is dropped once the user leaves it.
        intent = intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(intent);

        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "game_set_enter";
        StatisticsReporter.report(bean);
    }

    public void reportDismiss() {
        BCleanerApplication.getEventBus().post(new SwitchToDiscoveryEvent());
        //统计 UI展示时点击关闭上报
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "game_dii_cli";
        StatisticsReporter.report(bean);
    }
}
