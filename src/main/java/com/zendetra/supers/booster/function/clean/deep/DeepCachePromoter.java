/*
 * Decides when to prompt the user to deep-clean a watched app's cache, and wires the event
 * listeners that drive the prompt. init registers the foreground and desktop listeners only when a
 * watched package is present, and always registers the install and uninstall listeners, which
 * later add or remove the first two. ForegroundAppListener writes previousPackage and
 * currentPackage, and ReturnToDesktopListener reads them. Both listeners gate on
 * isPromotePopupEnabled and shouldShowPromote, which read timestamps from prefs.
 */
package com.zendetra.supers.booster.function.clean.deep;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.BoolState;
import com.zendetra.supers.booster.event.PackageHolder;
import com.zendetra.supers.booster.guard.AppPreferences;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.List;

public class DeepCachePromoter {
    SettingsCache prefs;
    private AppPreferences settings;
    private de.greenrobot.event.EventBus eventBus;
    /**
     * Only ForegroundAppListener sets these fields; previousPackage is the app that was in front
     * before the latest switch.
     */
    String previousPackage;
    String currentPackage;
    private static DeepCachePromoter instance;
    /**
     * init fills this list before it registers any listener that reads it.
     */
    List<DeepAppBean> watchedApps = new ArrayList();
    Context context;

    /**
     * Kept as fields so the same instances can be registered and unregistered later.
     */
    MainEventListener<PackageHolder> foregroundListener;
    MainEventListener<BoolState> desktopListener;

    static class DeepAppBean {
        private boolean installed;
        private String packageName;

        public DeepAppBean(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }

        public String toString() {
            return "DeepAppBean{mPackageName='" + this.packageName + '\'' + ", mIsInstall=" + this.installed + '}';
        }
    }

    private DeepCachePromoter(Context context) {
        this.context = context.getApplicationContext();
        init();
    }
    public static DeepCachePromoter getInstance(Context context) {
        if(instance == null) {
            instance = new DeepCachePromoter(context);
        }
        return instance;
    }
    private void init() {
        prefs = AppComponents.getInstance().getSettingsCache();
        settings = AppComponents.getInstance().getAppPreferences();
        eventBus = BCleanerApplication.getEventBus();
        desktopListener = new ReturnToDesktopListener(this);
        foregroundListener = new ForegroundAppListener(this);
        AppInstallListener appInstallListener = new AppInstallListener(this);
        AppUninstallListener appUninstallListener = new AppUninstallListener(this);

        this.watchedApps.add(new DeepAppBean("com.whatsapp"));

        //判断是否存在可检测的应用
        boolean exists = false;
        for (DeepAppBean deepAppBean : this.watchedApps) {
            exists |= CacheManager.getInstance().containsApp(deepAppBean.getPackageName());
        }
        //注册前台切换监听事件，检测在应用打开、关闭事件
        if(exists) {
            eventBus.register(desktopListener);
            eventBus.register(foregroundListener);
        }
        //监听应用卸载事件
        eventBus.register(appUninstallListener);
        //监听应用安装事件
        eventBus.register(appInstallListener);
    }

    /**
     * Checks isRegistered first, so repeated install events leave a single registration.
     */
    void registerListener(Object object) {
        boolean enabled = this.eventBus.isRegistered(object);
        if (!enabled) {
            this.eventBus.register(object);
        }
    }

    final void unregisterListener(Object object) {
        boolean enabled = this.eventBus.isRegistered(object);
        if (enabled) {
            this.eventBus.unregister(object);
        }
    }
    /**
     * Exact, case-sensitive match; a null name gives false.
     */
    boolean isWatchedApp(String packageName) {
        for (DeepAppBean deepAppBean : this.watchedApps) {
            if (deepAppBean.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }
    final boolean isPromotePopupEnabled() {
        boolean enabled = this.settings.isDeepCachePromote();
        Loger.i("DeepCachePromote", "专清引导：是否开启弹窗引导 ：" + enabled);
        return enabled;
    }
    /**
     * Three gates run in order. A prompt shown within 48 hours gives false, and so does a scan
     * recorded within the last hour. Otherwise the result is true only when more than 259200000 ms
     * (72 hours) have passed since the deep-clean page was entered. Example: shown 50 hours ago,
     * scanned 2 hours ago, entered 96 hours ago gives 96 > 72, so true.
     */
    final boolean shouldShowPromote() {
        boolean deepTime;
        boolean show = false;
        long currentTimeMillis = System.currentTimeMillis();
        // A missing value reads as 0, so a prompt that was never shown passes this gate.
        long lastShowTime = this.prefs.getLong("key_deep_cache_last_promote_show_time", 0L);
        if (currentTimeMillis - lastShowTime < 172800000) {
            //48小时内已展示过弹窗
            Loger.i("DeepCachePromote", "专清引导：上次弹窗展示时间在48小时之内");
        } else if (currentTimeMillis - this.prefs.getLong("key_deep_cache_last_promote_scan_time", 0L) < 3600000L) {
            //1小时内已扫描过
            Loger.i("DeepCachePromote", "专清引导：上次弹窗扫描时间在1小时之内");
        } else {
            long deepEnterTime = this.prefs.getLong("key_deep_cache_enter_time", 0L);
            if (deepEnterTime == 0) {
                //未进入过专清页面，首次进入应用作为进入专清的时间
                Loger.i("DeepCachePromote", "专清引导：未进入过专清页面，首次进入应用作为进入专清的时间");
                // If the first-start time is missing too, the default is now, the difference is 0
                // and the result is false.
                deepEnterTime = this.prefs.getLong("key_first_start_app_time", currentTimeMillis);
            }
            if (currentTimeMillis - deepEnterTime > 259200000) {
                deepTime = true;
            } else {
                deepTime = false;
            }
            show = deepTime;
            Loger.i("DeepCachePromote", "专清引导：是否符合弹窗时间条件 ：" + show);
        }
        return show;
    }
}
