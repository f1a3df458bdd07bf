/*
 * Central singleton for one-tap boosting. It picks a boost mode (1 normal, 2 accessibility, 3
 * root) from root and accessibility availability, builds the matching BoostStrategy, and tracks
 * the single current strategy. It decides per app whether boosting is allowed and keeps an ignore
 * list of packages already restarted through accessibility. Apps handled by accessibility gather
 * in pendingItems until postRestartBoost runs an AppRestartWatcher, whose callback clears them.
 * Boost time, last mode and the one-off shortcut flag persist in SettingsCache.
 */
package com.zendetra.supers.booster.function.boost;

import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.boost.accessibility.AccessibilityStatus;
import com.zendetra.supers.booster.guard.ConflictSettingsManager;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.guard.ServiceTask;
import com.zendetra.supers.booster.privacy.PrivacyUtils;
import com.zendetra.supers.booster.shortcut.ShortcutHelper;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.log.FileLogger;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public class BoostManager extends ServiceTask {
    private static BoostManager instance;
    private Context context;

    // 1：普通模式，2：辅助模式，3：root 模式
    private int boostMode = 1;

    /**
     * Strategy currently running; setCurrentTask replaces it, and a finishing or reset BoostTask
     * removes itself through clearCurrentTask.
     */
    private BoostStrategy currentTask;

    // 不再使用辅助功能加速的应用包名
    private final LinkedHashSet<String> ignoreList = new LinkedHashSet<String>();


    /* package */ final List<RunningAppModel> pendingItems = new ArrayList<RunningAppModel>();

    /**
     * Set by callers through setLastMode and reported by BoostTask.finish as the statistics
     * location; it is separate from boostMode.
     */
    private int lastMode = 1;

    private final AudioManager audioManager;
    /**
     * Packages treated as playing music whenever any audio is active.
     */
    private final List<String> musicPackages = new ArrayList<String>();
    private final List<String> musicIgnoreList = new ArrayList<String>();

    private FloatWindowBooster accessibilityBoost;

    private BoostManager(Context context) {
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);

        initMusicPackages();
        initExtra();
    }

    private void initExtra() {
    }

    private void initMusicPackages() {
        //若需求加入别的音乐软件，在这里加即可
        musicPackages.add("com.sds.android.ttpod");
    }

    public static void init(Context context) {
        instance = new BoostManager(context);
    }

    public static BoostManager getInstance() {
        return instance;
    }

    //获取一键加速所使用的模式
    public int getBoostMode() {
        return boostMode;
    }

    public BoostStrategy createCurrentTask() {
        return createStrategy(context, boostMode);
    }

    /**
     * Recomputes the mode with accessibility excluded, so the result is a root or immediate
     * strategy.
     */
    BoostStrategy createTaskAndWait() {
        updateBoostMode(true);

        return createCurrentTask();
    }

    public FloatWindowBooster getAccessibilityBoost() {
        // Created on first request and reused afterwards, so every caller, SmartBoostManager
        // included, shares one booster and its callback.
        if (this.accessibilityBoost == null) {
            this.accessibilityBoost = new FloatWindowBooster(context);
        }
        return this.accessibilityBoost;
    }

    public void refreshBoostMode() {
        updateBoostMode(false);
    }

    //更新boost模式
    //skipAccessibility 为 true 时不使用辅助模式
    public void updateBoostMode(boolean skipAccessibility) {
        ConflictSettingsManager manager = AppComponents.getInstance().getConflictSettingsManager();
        AccessibilityStatus status = AccessibilityStatus.getInstance();
        // Root availability takes priority: when root exists but is not granted the mode is 1,
        // even if accessibility is enabled.
        if (manager.isRootAvailable()) {
            if (manager.isGranted()) {
                boostMode = 3;
            } else {
                boostMode = 1;
            }
        } else if (!skipAccessibility && status.isEnabled()) {
            boostMode = 2;
        } else {
            boostMode = 1;
        }

        // 输出日志
        logBoostMode(boostMode);
    }

    private void logBoostMode(final int mode) {
        // Any mode outside 1 to 3 leaves des null and logs "null".
        String des = null;
        switch (mode) {
            case 1:
                des = "普通模式";
                break;
            case 2:
                des = "辅助模式";
                break;
            case 3:
                des = "root 模式";
                break;
        }
        Loger.d("BoostManager", "Current Boost Mode: " + des);
    }

    public void setCurrentTask(BoostStrategy currentTask) {
        // For a BoostTask, reset sets its stopped flag and calls clearCurrentTask, which nulls
        // currentTask while it still points at the old task; the assignment below then installs
        // the new one.
        if (this.currentTask != currentTask) {
            if (this.currentTask != null) {
                this.currentTask.reset();
            }
            this.currentTask = currentTask;
        }
    }

    /* package */ void clearCurrentTask(BoostStrategy task) {
        // Clears only when the caller is still current, so an older task that finishes late cannot
        // clear a newer one.
        if (this.currentTask == task) {
            this.currentTask = null;
        }
    }
    @Override
    public void onStop() {
        // Merges AppGuard's ignored packages into the in-memory list; onStart reports that list
        // only after the privacy agreement.
        LinkedHashSet<String> ignoredPackages = AppComponents.getInstance().getAppGuard().getIgnoredPackages();
        ignoreList.addAll(ignoredPackages);

    }

    @Override
    public void onStart() {
        if (PrivacyUtils.isPrivacyAgreed()) {
            List<String> pkgs = new ArrayList<String>();
            pkgs.addAll(ignoreList);
            StatisticsReporter.report(pkgs);
        }
    }
    @Override
    public void onRun() {

    }

    //记录已通过辅助功能处理过的应用
    void addToIgnoreList(List<RunningAppModel> items) {
        // An empty list returns before a writer is posted.
        if (items.size() == 0) return;

        for (RunningAppModel item : items) {
            Loger.d("BoostManager", "add to accessibility ignore list: " + item.packageName);
            ignoreList.add(item.packageName);
        }

        // Adds the same packages to AppGuard's ignored set on a short-task thread.
        Runnable listWriter = new IgnoreListWriter(this, items);

        BCleanerApplication.postToShortTask(listWriter);
    }

    public void addAccessibilityItem(RunningAppModel item) {
        writeLog("成功使用辅助功能加速处理应用: " + item.label + "(" + item.packageName + ")");
        this.pendingItems.add(item);
    }

    public void postRestartBoost() {
        // Waits 3000 ms on the main thread before runRestartBoost.
        BCleanerApplication.postToMainThreadDelayed(new BoostDelayTask(this), 3000);
    }

    final void runRestartBoost() {
        // Uses a new watcher on each run; the callback holds the watcher so it can detach and stop
        // it once restarts are reported.
        AppRestartWatcher boostManager = new AppRestartWatcher(this.context);

        AppRestartWatcher.RestartListener restartListener = new BoostAccessibilityCallback(this, boostManager);
        boostManager.setRestartListener(restartListener);

        // pendingItems is passed directly; the callback clears it after the restart report.
        boostManager.restartApps(this.pendingItems);
    }

    // 已在忽略列表中的应用不再加速
    public boolean isBoostable(RunningAppModel item) {
        // isAccessibilityBoostable skips the ignore-list check, so isAnyBoostable gives the same
        // answer as isEnabledForBoost.
        return isEnabledForBoost(item)
                && !ignoreList.contains(item.packageName);
    }

    public boolean isAccessibilityBoostable(RunningAppModel item) {
        return isEnabledForBoost(item);
    }

    public boolean isAnyBoostable(RunningAppModel item) {
        return isBoostable(item) || isAccessibilityBoostable(item);
    }

    private boolean isEnabledForBoost(RunningAppModel item) {
        // Apps flagged ignored also need a launcher entry; other apps need only running services.
        return item.ignored ? item.hasRunningServices() && item.launchable : item.hasRunningServices();
    }

    private void writeLog(String log) {
        final String FORMAT = "accessibility_boost.txt";
        FileLogger.writeFileLogger(log, FORMAT);
    }

    public void setLastMode(int mode) {
        this.lastMode = mode;
    }

    int getLastMode() {
        return this.lastMode;
    }

    public boolean isBoostedRecently() {
        long lastBoostTime = getBoostTime();
        long now = System.currentTimeMillis();

        // 90-second window: a boost recorded 60 s ago gives true, and 120 s ago gives false; with
        // no record the stored 0 gives false.
        if (now - lastBoostTime < 90 * 1000) {
            return true;
        }
        return false;
    }

    public void recordBoostTime() {
        SettingsCache cache = AppComponents.getInstance().getSettingsCache();
        cache.putLong("key_boost_time", System.currentTimeMillis());
    }

    private long getBoostTime() {
        SettingsCache cache = AppComponents.getInstance().getSettingsCache();
        return cache.getLong("key_boost_time", 0);
    }

    public void saveLastBoostMode(int mode) {
        SettingsCache cache = AppComponents.getInstance().getSettingsCache();
        cache.putInt("key_last_boost_mode", mode);
    }

    public int getLastBoostMode() {
        SettingsCache cache = AppComponents.getInstance().getSettingsCache();
        // Defaults to 0 when nothing has been saved, so wasLastModeAccessibility is then false.
        return cache.getInt("key_last_boost_mode", 0);
    }

    public boolean wasLastModeAccessibility() {
        int lastBoostMode = getLastBoostMode();
        return lastBoostMode == 2;
    }

    public boolean isSafeToBoost(RunningAppModel appItem) {
        // Checks run in this order: the ignore flag, then active music, then the music ignore
        // list.
        if (appItem.ignore) {
            return false;
        }

        if (isPlayingMusic(appItem)) {
            return false;
        }

        if (isInMusicList(appItem)) {
            return false;
        }
        return true;
    }

    private boolean isInMusicList(RunningAppModel appItem) {
        return musicIgnoreList.contains(appItem.packageName);
    }

    private boolean isPlayingMusic(RunningAppModel appItem) {
        // When no audio is active, no app counts as playing, so music apps can be boosted while
        // silent.
        if (!audioManager.isMusicActive()) {
            return false;
        }
        if (musicPackages.contains(appItem.packageName)) {
            return true;
        }

        // 有音乐相关组件在运行时不加速
        for (ComponentName component : appItem.runningServices) {
            if (isMusicComponent(component)) {
                return true;
            }
        }

        return false;
    }

    private boolean isMusicComponent(ComponentName component) {
        // Matches lowercase substrings: ".PlaybackService" matches "playback", and
        // ".DisplayService" also matches through "play".
        String componentName = component.getShortClassName().toLowerCase(Locale.US);
        final String[] MUSIC_CLz_PATTERN_AR = {"music", "player", "playback", "play", "media", "song"};

        boolean hit = false;
        for (String music : MUSIC_CLz_PATTERN_AR) {
            if (componentName.contains(music) == true) {
                hit = true;
                break;
            }
        }
        return hit;
    }

    public List<RunningAppModel> filterBoostable(List<RunningAppModel> items) {
        List<RunningAppModel> boostableItems = new ArrayList<RunningAppModel>();

        // A null input gives an empty list.
        if (items != null) {
            for (RunningAppModel item : items) {
                if (isSafeToBoost(item)) {
                    boostableItems.add(item);
                }
            }
        }

        return boostableItems;
    }

    public void createShortcutOnce() {
        boolean canCreateShortcut = canCreateShortcut();
        if (!canCreateShortcut) {
            return;
        }

        SettingsCache cache = AppComponents.getInstance().getSettingsCache();
        /** 是否已自动创建了加速快捷方式 */
        boolean succeeded = cache.getBoolean("key_has_auto_create_power_boost_shortcut", false);

        // The flag is written right after the attempt, so the automatic creation and its
        // statistics event happen at most once per stored settings.
        if (!succeeded) {
            createShortcut();

            /** 保存已自动创建了加速快捷方式的状态 */
            cache.putBoolean("key_has_auto_create_power_boost_shortcut", true);
            StatisticsBean statisticsBean = StatisticsBean.create();
            statisticsBean.operationId = "str_acc_cre";
            statisticsBean.tab = String.valueOf(1);
            StatisticsReporter.report(statisticsBean);

        }
    }

    public void createShortcut() {
        boolean canCreateShortcut = canCreateShortcut();
        if (!canCreateShortcut) {
            return;
        }
        ShortcutHelper.createShortcut(context);
    }

    public boolean canCreateShortcut() {
        return !AppComponents.getInstance().getConflictSettingsManager().isRootAvailable() && AccessibilityStatus.isSupported();
    }

    public static BoostStrategy createStrategy(Context context, int mode) {
        // Any other value throws, including the 0 that getLastBoostMode returns when nothing is
        // saved.
        switch (mode) {
            case 2: return new AccessibilityBoostStrategy(context);
            case 1: return new ImmediateBoostStrategy(context);
            case 3: return new RootBoostStrategy(context);
            default: throw new IllegalArgumentException("new boost mode: " + mode + " ?");
        }
    }
}
