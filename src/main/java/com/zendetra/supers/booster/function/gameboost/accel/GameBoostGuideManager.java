/*
 * Decides whether the game-add guide dialog may be shown, using three values kept in
 * SettingsCache: the folder-created flag, how many times the guide has shown, and when it last
 * showed. Below Lollipop, registerSubscriber puts a GuideEventHandler on the event bus. That
 * handler posts PendingTask for each package event. PendingTask keeps the package in pendingPkg
 * only if it is in the game library. A later ready event calls showGuideDialog, which records the
 * showing, clears pendingPkg and opens the dialog with a GuideDialogListener. pendingPkg and the
 * task's pkgName are volatile, so a write from the posted task is visible to the event handler.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.dialog.GameAccelTipDialog;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.database.AppDataStore;
import com.zendetra.supers.booster.function.gameboost.dao.GameBoostDao;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.util.device.Machine;

/**
 * 游戏添加引导管理类。
 * 该类负责判断是否展示游戏添加指引对话框。
 */
public class GameBoostGuideManager {

    final Context context;
    /**
     * Package waiting for the guide. It is non-null only after PendingTask matched a game-library
     * package, and recordGuideShown clears it.
     */
    volatile String pendingPkg;
    private final Object subscriber = new GuideEventHandler(this);
    final PendingTask pendingTask = new PendingTask();
    private AppDataStore database;

    public GameBoostGuideManager(Context context,AppDataStore database) {
        this.context = context;
        this.database = database;
    }

    /**
     * 在Lollipop以下的机型中，如需展示指引，则注册事件订阅者
     */
    void registerSubscriber() {
        // The guide rules are checked only once here. If they fail at registration, no subscriber
        // is added for the life of this manager.
        if (!Machine.HAS_SDK_LOLLIPOP && shouldShowGuide()) {
            BCleanerApplication.getEventBus().register(subscriber);
        }
    }

    final boolean shouldShowGuide() {
        if (hasCreatedGameFolder()) {
            return false;
        }
        // Counts 0, 1 and 2 pass, so the guide can show at most three times in total.
        if (getShowCount() > 2) {
            return false;
        }
        long lastShownTime = getLastShowTime();
        //3天内最多展示一次
        if (System.currentTimeMillis() - lastShownTime < 3*24*3600*1000L) {
            return false;
        }
        return true;
    }

    private boolean hasCreatedGameFolder() {
        SettingsCache cache = AppComponents.getInstance().getSettingsCache();
        return cache.getBoolean("key_has_create_game_boost_folder",false);
    }

    private long getLastShowTime() {
        SettingsCache cache = AppComponents.getInstance().getSettingsCache();
        return cache.getLong("key_game_boost_guide_dialog_last_show_time", 0L);
    }

    private int getShowCount() {
        SettingsCache cache = AppComponents.getInstance().getSettingsCache();
        return cache.getInt("key_game_boost_guide_dialog_show_count",0);
    }

    private void recordGuideShown() {
        SettingsCache cache = AppComponents.getInstance().getSettingsCache();
        // Stamping the count and the time here makes shouldShowGuide refuse for the next three
        // days, and for good after the third showing.
        cache.putInt("key_game_boost_guide_dialog_show_count", getShowCount() + 1);
        cache.putLong("key_game_boost_guide_dialog_last_show_time", System.currentTimeMillis());
        pendingPkg = null; //Reset
    }

    final void showGuideDialog(String pkgName) {
        recordGuideShown();
        // The user's choice comes back through GuideDialogListener, which holds this manager to
        // reach its context.
        new GameAccelTipDialog(context,pkgName, new GuideDialogListener(this));
    }

    /**
     * A single instance is reused for every package event. The caller sets pkgName before posting
     * it, and GuideEventHandler removes any earlier queued run first.
     */
    class PendingTask implements Runnable {
        volatile String pkgName;

        void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        @Override
        public void run() {
            // Packages outside the game library leave pendingPkg as it was, so an earlier match
            // can still be shown.
            if (GameBoostDao.isInGameLib(pkgName, database)) {
                pendingPkg = pkgName;
            }
        }
    }
}
