/*
 * Reads each app's cache, data and code sizes through the hidden PackageManager getPackageSizeInfo
 * call and writes them onto the AppItemInfo, reporting to an optional SizeListener. One shared
 * counter, fed both by observer callbacks and by reflection failures, decides when a pass is done:
 * onFinished fires when it reaches the expected count. CacheManager creates a fresh instance for
 * each pass.
 */
package com.zendetra.supers.booster.cache;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.RemoteException;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.util.device.Machine;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

public class SizeMeasurer {
    private Context context;
    /**
     * Counts both answered observers and failed invocations; callbacks may arrive on other
     * threads, hence the atomic increment.
     */
    private AtomicInteger completedCount = new AtomicInteger(0);
    private SizeListener listener;
    public SizeMeasurer(){
        context = BCleanerApplication.getAppContext();
    }
    public SizeMeasurer(SizeListener listener){
        this();
        this.listener = listener;
    }
    public void measureAll(Collection<AppItemInfo> collection){
        for (AppItemInfo app : collection){
            // Each app gets the collection size as its target, so with 3 apps onFinished runs when
            // the third completion, in any order, brings the counter to 3. An empty collection
            // produces no callbacks, onFinished included.
            measureOne(app,collection.size());
        }
    }
    public void measure(AppItemInfo app){
        measureOne(app,1);
    }
    /**
     * Apps without a package name are skipped and get no callback. getPackageSizeInfo is a hidden
     * PackageManager method, so it is reached by reflection, and any failure is printed and counted.
     */
    private void measureOne(AppItemInfo app,int expectedCount){
        if (app == null || app.getPackageName() == null)return;
        PackageManager pm = context.getPackageManager();
        Method method;
        try{
            // getMethod searches public methods including inherited ones, while getDeclaredMethod
            // looks at any access level but only on the concrete class.
            if (Machine.HAS_SDK_JELLY_BEAN_MR1){
                method = pm.getClass().getMethod("getPackageSizeInfo",String.class,IPackageStatsObserver.class);
            } else {
                method = pm.getClass().getDeclaredMethod("getPackageSizeInfo",String.class,IPackageStatsObserver.class);
            }
            method.invoke(pm,app.getPackageName(),new StatsObserver(app,expectedCount));

        } catch (Exception e){
            e.printStackTrace();
            // A failed lookup or invocation still counts as a completion, so one bad app doesn't
            // keep onFinished from firing.
            if (completedCount.incrementAndGet() == expectedCount && listener != null){
                listener.onFinished();
            }
        }
    }
    public class StatsObserver extends IPackageStatsObserver.Stub {
        private AppItemInfo app;
        private int expectedCount;
        public StatsObserver(AppItemInfo app,int expectedCount){
            this.app = app;
            this.expectedCount = expectedCount;
        }
        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
            // Incremented first; the returned value decides below whether this callback is the
            // last one.
            int count = completedCount.incrementAndGet();
            /**
             * 缓存大小 = cacheSize，JELLY_BEAN_MR1 及以上再加上 externalCacheSize
             */
            app.setAppCacheSize(pStats.cacheSize + (Machine.HAS_SDK_JELLY_BEAN_MR1 ? pStats.externalCacheSize : 0L));
            app.setAppDataSize(pStats.dataSize);
            app.setAppCodeSize(pStats.codeSize);
            if (listener != null){
                listener.onItemMeasured(app);
                // Only the callback whose increment hit the target calls onFinished, so it runs
                // once per pass even when callbacks race; with no listener the sizes are still
                // stored.
                if (count == expectedCount){
                    listener.onFinished();
                }
            }
        }
    }
    public interface SizeListener {
        void onItemMeasured(AppItemInfo info);
        void onFinished();
    }
}
