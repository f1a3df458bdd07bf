/*
 * Sets up the daemon client before anything else runs, then picks per-process startup work from
 * the current process name, and offers static helpers used across the app. attachBaseContext hands
 * the daemon client two process, service and receiver triples. onCreate runs the long startup only
 * in the process named exactly after the package. The class also owns a shared background worker
 * thread, a main-thread Handler, the default EventBus and a Volley queue, all reached through
 * static methods.
 */
package com.zendetra.supers.booster.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zendetra.supers.booster.ad.config.AdConfigManager;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.core.AppContext;
import com.zendetra.supers.booster.debug.DebugLog;
import com.zendetra.supers.booster.function.BoostPopupManager;
import com.zendetra.supers.booster.function.adnotify.AppAdNotifyManager;
import com.zendetra.supers.booster.function.adnotify.GameAdNotifyManager;
import com.zendetra.supers.booster.function.applock.AppLockController;
import com.zendetra.supers.booster.function.applock.AppLockAdManager;
import com.zendetra.supers.booster.function.applock.theme.LockerThemeManager;
import com.zendetra.supers.booster.function.appmanager.usagestats.AppUsageManager;
import com.zendetra.supers.booster.function.battery.BatteryMonitor;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.MemoryUsageMonitor;
import com.zendetra.supers.booster.function.boost.SmartBoostManager;
import com.zendetra.supers.booster.function.boost.accessibility.AccessibilityStatus;
import com.zendetra.supers.booster.function.boot.BootPopUpPresenter;
import com.zendetra.supers.booster.function.clean.ad.AdManager;
import com.zendetra.supers.booster.function.clean.deep.DeepCachePromoter;
import com.zendetra.supers.booster.function.clean.deep.facebook.FacebookDeepCleanNotifier;
import com.zendetra.supers.booster.function.clean.deep.common.DeepCleanScheduler;
import com.zendetra.supers.booster.function.clean.parser.CacheCleanerRegistry;
import com.zendetra.supers.booster.function.clean.refresh.RefreshController;
import com.zendetra.supers.booster.function.cpu.CpuManager;
import com.zendetra.supers.booster.function.cpu.CpuMonitor;
import com.zendetra.supers.booster.function.cpu.CpuProblemManager;
import com.zendetra.supers.booster.function.cpu.CpuThiefRecorder;
import com.zendetra.supers.booster.function.filecategory.FileCategoryManager;
import com.zendetra.supers.booster.function.likeus.LikeUsNotificationManager;
import com.zendetra.supers.booster.function.photo.DuplicatePhotoManager;
import com.zendetra.supers.booster.function.powersaving.battery.PowerSavingMonitor;
import com.zendetra.supers.booster.function.powersaving.charge.ChargeLockerManager;
import com.zendetra.supers.booster.function.rate.RateManager;
import com.zendetra.supers.booster.language.LanguageUpdateChecker;
import com.zendetra.supers.booster.message.MessageManager;
import com.zendetra.supers.booster.notification.manager.NotificationHub;
import com.zendetra.supers.booster.notification.notificationbox.NotificationBoxConfig;
import com.zendetra.supers.booster.notification.notificationbox.NotificationBoxRecommendListener;
import com.zendetra.supers.booster.notification.toggle.ToggleManager;
import com.zendetra.supers.booster.receiver.DaemonAidReceiver;
import com.zendetra.supers.booster.receiver.DaemonMainReceiver;
import com.zendetra.supers.booster.receiver.ReceiverManager;
import com.zendetra.supers.booster.referrer.ReferrerTracker;
import com.zendetra.supers.booster.service.DaemonAidService;
import com.zendetra.supers.booster.service.GuardService;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.ga.GaTracker;
import com.zendetra.supers.booster.sync.DataSync;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.ad.AdDataUpdateTimer;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.log.Loger;
import com.vsdm.commerce.daemon.BootCompleteReceiver;
import com.vsdm.commerce.daemon.DaemonClient;
import com.vsdm.commerce.daemon.DaemonConfigurations;

import de.greenrobot.event.EventBus;

public class BCleanerApplication extends Application {
    /**
     * Read in onCreate; every is...Process check compares against it, so they all return false
     * before onCreate has run.
     */
    private String mCurrentProcessName;
    /**
     * Built in initMainProcess, or lazily by getAppHelper in any other process.
     */
    private AppContext appHelper;
    /**
     * Set by the instance initializer when the system constructs the Application, which happens
     * once per process before its components run.
     */
    private static BCleanerApplication instance;
    /**
     * Created only in initMainProcess, so getVolleyQueue returns null in every other process.
     */
    private static RequestQueue volleyQueue;

    /**
     * Static so one worker thread exists from class load and is shared by every caller of the
     * short-task helpers.
     */
    private static final HandlerThread shortTaskThread = new HandlerThread("Short-Task-Worker-Thread");
    private static final Handler shortTaskHandler;
    private static final Handler mainHandler;
    private static final EventBus eventBus;

    static {
        // The thread must be started before its looper is requested, because
        // HandlerThread.getLooper returns null for a thread that is not alive.
        shortTaskThread.start();

        shortTaskHandler = new Handler(shortTaskThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        eventBus = EventBus.getDefault();
    }

    { // initializer
        // Runs during construction, before attachBaseContext and onCreate, so getAppContext and
        // getAppHelperInstance can reach this object from then on.
        instance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        com.vsdm.commerce.daemon.c_2.a(this, BootCompleteReceiver.class.getName());
        if (Loger.DEBUG) {
            DaemonClient.getInstance().setDebugMode();
        }
        // The client is given its configuration before onAttachBaseContext receives the base
        // context; this sequence runs in every process, not only the main one.
        DaemonClient.getInstance().init(buildDaemonConfigurations());
        DaemonClient.getInstance().onAttachBaseContext(base);
    }


    /**
     * Pairs the main package process with GuardService and DaemonMainReceiver, and the
     * ':pushservice' process with DaemonAidService and DaemonAidReceiver. These names must stay in
     * step with the strings checked by isMainProcess and isPushServiceProcess.
     */
    private DaemonConfigurations buildDaemonConfigurations() {
        DaemonConfigurations.DaemonConfiguration mainConfiguration = new DaemonConfigurations.DaemonConfiguration(
                "com.zendetra.supers.booster",
                GuardService.class.getCanonicalName(),
                DaemonMainReceiver.class.getCanonicalName());

        DaemonConfigurations.DaemonConfiguration pushServiceConfiguration = new DaemonConfigurations.DaemonConfiguration(
                "com.zendetra.supers.booster:pushservice",
                DaemonAidService.class.getCanonicalName(),
                DaemonAidReceiver.class.getCanonicalName());

        DaemonConfigurations configBundle = new DaemonConfigurations(mainConfiguration, pushServiceConfiguration);
        configBundle.setDaemonWatchInterval(60);
        return configBundle;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Loger.DEBUG) {
            com.c.a.a_2.a(this);
        }

        // Each process of the app creates its own Application, so this name decides which branch
        // below runs.
        mCurrentProcessName = AppUtils.getCurrentProcessName(getApplicationContext());
        if (Loger.DEBUG) {
            Loger.d("application", "onCreate() mCurrentProcessName =" + mCurrentProcessName);
        }
        // At most one branch runs. isTestProcess and isSubProcess always return false, so the main
        // process gets initMainProcess, the app center process gets an empty initialiser, and the
        // push service process or any other process only has the daemon setup from
        // attachBaseContext.
        if (isMainProcess()) {
            initMainProcess();
        } else if (isTestProcess()) {
            initSubProcess();
        } else if (isSubProcess()) {
            initSubProcess();
        } else if (isPushServiceProcess()) {

        } else if (isAppCenterProcess()) {
            initAppCenterProcess();
        }
    }

    /**
     * 初始化app center 进程
     */
    private void initAppCenterProcess() {

    }

    /**
     * Only the process named exactly as the package, with no ':' suffix, counts as main.
     */
    private boolean isMainProcess() {
        return "com.zendetra.supers.booster".equals(mCurrentProcessName);
    }

    private boolean isTestProcess() {
        return false;
    }

    private boolean isPushServiceProcess() {
        return "com.zendetra.supers.booster:pushservice".equals(mCurrentProcessName);
    }

    private boolean isAppCenterProcess() {
        return "com.zendetra.supers.booster:appcenter".equals(mCurrentProcessName);
    }

    private boolean isSubProcess() {
        return false;
    }

    /**
     * Order matters where a later step uses an earlier one: AppComponents.init runs before
     * AppComponents.getInstance().start(), and the context is fetched once and passed to every
     * module.
     */
    private void initMainProcess() {

        // log init
        if (Loger.DEBUG) {
            DebugLog.init();
        }

        final Context context = getApplicationContext();
        // Created here, so getAppHelper finds it already set in the main process.
        appHelper = new AppContext(context);

        //1.函数初始化模块
        volleyQueue = Volley.newRequestQueue(context);
        CacheManager.init(context);
        AppComponents.init(context);
        DataSync.init(context);
        BoostManager.init(context);
        FileCategoryManager.init(context);

        //各种监控模块
        CpuProblemManager.init(context);
        BatteryMonitor.init(context);

        // Called only after the init steps above, so the components it starts see the cache, sync,
        // boost and monitor modules already set up.
        AppComponents.getInstance().start();
        //初始化广告模块
        AdConfigManager.getInstance(context).start();
        //监听各种事件
        ReceiverManager.init(context);
        //开启辅助功能监听
        AccessibilityStatus.init(context);
        RefreshController.init(context);
        //初始化广告管理模块
        AdManager.getInstance(context);

        CacheCleanerRegistry.init(context);

        //2.UI初始化模块
        NotificationHub.init(context);
        ToggleManager.init(context);
        // Counts the apps started at boot now, so the count is ready when BOOT_COMPLETED reaches
        // BootUpReceiverLast.
        BootPopUpPresenter.getInstance();

        //初始化用过应用数据收集器
        AppUsageManager.getInstance(context);

        //重置DPI
        DrawUtil.resetDensity(context);

        //3.启动统计模块
        BoostPopupManager.initialize(context);

        // Both objects are built without keeping a reference, so everything they do must be set up
        // in their constructors.
        new LanguageUpdateChecker(context);
        new StatisticsReporter(context);

        //CPU 监控
        CpuManager.getInstance(context);
        CpuMonitor.getInstance(context);
        CpuThiefRecorder.getInstance(context);

        //初始化统计
        ReferrerTracker.init(this);
        GaTracker.init(context);

        //初始化预测内存
        SmartBoostManager.init(context);

        //初始化游戏内嵌广告
        GameAdNotifyManager.init(context);
        AppAdNotifyManager.init(context);


        //初始化图片扫描
        DuplicatePhotoManager.getInstance();

        //初始化 applock
        LockerThemeManager.init(context);
        AppLockController.getInstance();
        AppLockAdManager.init(context);

        //初始化深度清理
        DeepCleanScheduler.getInstance(context);
        FacebookDeepCleanNotifier.getInstance(context);

        //初始化消息模块
        MessageManager.getInstance();

        //初始化内存监控
        MemoryUsageMonitor.getInstance();

        //初始化充电锁屏
        ChargeLockerManager.getInstance();


        //初始化电池优化模块的监听
        PowerSavingMonitor.getInstance();

        //初始化深度清理
        DeepCachePromoter.getInstance(this);

        //开启守护
        startService(GuardService.createDefaultIntent(context));

        // 好评
        LikeUsNotificationManager.getInstance(this);//初始化

        //初始化盒子好评
        if (NotificationBoxConfig.isVisible()) {
            // Checked once at startup; if the box is not visible now, this listener is not created
            // later by this class.
            NotificationBoxRecommendListener.getInstance(this);
        }

        //初始化广告数据更新计时器
        AdDataUpdateTimer.getInstance(context);

    }

    private void initSubProcess() {
    }


    /**
     * Never returns null: outside the main process, where initMainProcess did not run, the first
     * call builds the AppContext.
     */
    private AppContext getAppHelper() {
        if (this.appHelper == null) {
            this.appHelper = new AppContext(getApplicationContext());
        }

        return this.appHelper;
    }

    /**
     * Null outside the main process, because only initMainProcess creates the queue.
     */
    public static RequestQueue getVolleyQueue() {
        return volleyQueue;
    }

    public static EventBus getEventBus() {
        return eventBus;
    }

    /**
     * Delivered to subscribers registered on the default EventBus, the same bus returned by
     * getEventBus.
     */
    public static void postEvent(Object event) {
        eventBus.post(event);
    }

    /**
     * All short tasks share one worker thread, so they run one at a time in posting order, and a
     * slow task delays every task queued after it.
     */
    public static void postToShortTask(Runnable runnable) {
        postTask(shortTaskHandler, runnable);
    }

    /**
     * Goes through postTaskDelayed, so a delay of zero or less posts at once.
     */
    public static void postToShortTaskDelayed(Runnable runnable, long delayMillis) {
        postTaskDelayed(shortTaskHandler, runnable, delayMillis);
    }

    /**
     * Removes only pending posts of this exact Runnable; a task that is already running is not
     * stopped.
     */
    public static void removeFromShortTask(Runnable runnable) {
        removeTask(shortTaskHandler, runnable);
    }

    /**
     * Runs the task on the main looper, which is how background work hands results back to the UI.
     */
    public static void postToMainThread(Runnable runnable) {
        postTask(mainHandler, runnable);
    }

    public static void postToMainThreadDelayed(Runnable runnable, long delayMillis) {
        postTaskDelayed(mainHandler, runnable, delayMillis);
    }

    public static void removeFromMainThread(Runnable runnable) {
        removeTask(mainHandler, runnable);
    }

    private static void postTask(Handler handler, Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * A delay of zero or less posts right away; for example -5 goes through post, while 200 goes
     * through postDelayed.
     */
    private static void postTaskDelayed(Handler handler, Runnable runnable, long delayMillis) {
        if (delayMillis <= 0) {
            postTask(handler, runnable);
        } else {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * removeCallbacks drops every pending post of this Runnable on the handler, including delayed
     * ones.
     */
    private static void removeTask(Handler handler, Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getAppHelperInstance() {
        return instance.getAppHelper();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the main process ran AppComponents.init, so the locale refresh is limited to it.
        if (isMainProcess()) {
            AppComponents.getInstance().getLanguageManager().getLocaleResources().refresh();
        }
    }

    /**
     * Does nothing when the package has no launch intent. RateManager is updated only after
     * startActivity returns; any exception from either call is printed and swallowed.
     */
    public static void openApp(Context context) {
        Intent intent = getLaunchIntent(context);
        if (intent != null) {
            try {
                context.startActivity(intent);
                RateManager.updateBoostOrOpenDay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Intent getLaunchIntent(Context context) {
        PackageManager pm = context.getPackageManager();// 获得PackageManager对象
        // Looks up this app's own launcher entry; the result is null if the package has no launch
        // activity.
        Intent resolveIntent = pm.getLaunchIntentForPackage("com.zendetra.supers.booster");
        if (resolveIntent != null) {
            // Clears the package on the intent; the component set by getLaunchIntentForPackage
            // still names the launch activity.
            resolveIntent.setPackage(null);
        }
        return resolveIntent;
    }

}
