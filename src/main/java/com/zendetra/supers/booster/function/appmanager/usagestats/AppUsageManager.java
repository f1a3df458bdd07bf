/*
 * Keeps an in-memory map of per-package usage records, fills it from the launch-statistics table,
 * adds to it while the app runs, and sorts app lists into labeled usage groups. Building the
 * instance starts an asynchronous load. When the load finishes, the map is replaced with the
 * stored rows and a 15-second timer starts. Each tick adds time to every running package and saves
 * each record through the DAO. Event-bus handlers start or stop this cycle, reset or drop single
 * entries, and record the foreground package that gates the ticks. group() uses a count-based
 * split for the first 72 hours after its first call and a recency split afterwards.
 */
package com.zendetra.supers.booster.function.appmanager.usagestats;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.PackageHolder;
import com.zendetra.supers.booster.event.SwitchState;
import com.zendetra.supers.booster.core.AppContext;
import com.zendetra.supers.booster.cleantarget.CleanTargetWrapper;
import com.zendetra.supers.booster.cleantarget.TextHolder;
import com.zendetra.supers.booster.function.appmanager.AppManagerUtils;
import com.zendetra.supers.booster.function.appmanager.model.AppItem;
import com.zendetra.supers.booster.function.appmanager.model.AppItemList;
import com.zendetra.supers.booster.function.appmanager.model.AppUsage;
import com.zendetra.supers.booster.function.appmanager.sort.LastUsedComparator;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.util.preferences.PreferencesManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class AppUsageManager {
    private static AppUsageManager instance;
    private Context resourceContext;
    private LoadTask loadTask;
    private String cachedName = "";
    /**
     * Holds the last list read from the database; onPostExecute clears and refills it together
     * with usageMap.
     */
    private List<AppUsage> usageList = new ArrayList<AppUsage>();
    /**
     * Maps package name to usage record; it is synchronized because the timer thread writes it in
     * recordUsage while the event handlers run on the main thread.
     */
    private Map<String, AppUsage> usageMap = Collections.synchronizedMap(new HashMap<String, AppUsage>());
    private ActivityManager activityManager;
    private Timer timer;
    private RefreshTask refreshTask;
    /**
     * Holds the start_time entry read by hasTrackingWindowElapsed.
     */
    private PreferencesManager prefs = PreferencesManager.getSharedPreference(BCleanerApplication.getAppContext(), "frequency", Context.MODE_PRIVATE);
    /**
     * Set by PackageHolder events; RefreshTask records nothing while this is empty or equals
     * invalid_package_name.
     */
    private String foregroundPackage = "";
    private LaunchStatsDao launchStats;

    /**
     * Loading begins at once through start(), and registering on the event bus lets the
     * onEventMainThread methods receive SwitchState, CleanTargetWrapper, TextHolder and
     * PackageHolder posts.
     */
    public AppUsageManager(Context context) {
        this.resourceContext = new AppContext(context.getApplicationContext());
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.launchStats = LaunchStatsDao.getInstance(context);
        start();
        BCleanerApplication.getEventBus().register(this);
    }

    /**
     * Creates the instance on the first call without locking; later calls ignore ctx and return
     * the same object.
     */
    public static AppUsageManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new AppUsageManager(ctx);
        }

        return instance;
    }

    /**
     * Splits items by days since last use: three days or fewer, or any package in
     * accessibilityExcludes, goes to the common group; up to 7 and up to 30 days fill the middle
     * buckets; over 30 days fills the month bucket. Groups are returned oldest bucket first, each
     * sorted with LastUsedComparator, and empty buckets are left out.
     */
    public List<AppItemList> groupByUsageWindow(List<AppItem> ungroupItems, Set<String> accessibilityExcludes) {
        List<AppItem> recentlyUsed = new ArrayList<AppItem>();
        List<AppItem> mediumUsage = new ArrayList<AppItem>();
        List<AppItem> rareUsage = new ArrayList<AppItem>();
        List<AppItem> veryRare = new ArrayList<AppItem>();

        for (AppItem item : ungroupItems) {
            String applicationID = item.getPackageName();
            AppUsage usage = usageMap.get(applicationID);
            // Every item's running flag is set to match its membership in accessibilityExcludes.
            if (accessibilityExcludes.contains(applicationID)) {
                item.getSource().setRunning(true);
            } else {
                item.getSource().setRunning(false);
            }
            // A package with no record gets one stamped with the current time, so daysSince
            // returns 0 and the item lands in the common group.
            if (null == usage) {
                usage = new AppUsage(applicationID, 0, System.currentTimeMillis(), 0);
                usageMap.put(applicationID, usage);
            }
            item.setUsage(usage);

            // Example: a last use 5.2 days ago gives daysSince 6, which fails <= 3 but passes <=
            // 7, so the item goes to mediumUsage.
            if (usage != null && daysSince(usage.getLastUsed()) <= 3
                    || accessibilityExcludes.contains(applicationID)) {
                recentlyUsed.add(item);
            } else if (usage != null && daysSince(usage.getLastUsed()) <= 7) {
                mediumUsage.add(item);
            } else if (usage != null && daysSince(usage.getLastUsed()) <= 30) {
                rareUsage.add(item);
            } else if (usage != null && daysSince(usage.getLastUsed()) > 30) {
                veryRare.add(item);
            }

        }
        List<AppItemList> groups = new ArrayList<AppItemList>();
        if (!veryRare.isEmpty()) {
            sortApps(veryRare);
            AppItemList veryRareGroup = new AppItemList(veryRare);
            veryRareGroup.setFilter(resourceContext.getString(R.string.app_manager_use_rare_month));
            groups.add(veryRareGroup);
        }
        if (!rareUsage.isEmpty()) {
            sortApps(rareUsage);
            AppItemList rareGroup = new AppItemList(rareUsage);
            // Each bucket's label uses the threshold its items exceed: 7 for the 8 to 30 day
            // bucket here, and 3 for the 4 to 7 day bucket below.
            rareGroup.setFilter(resourceContext.getString(R.string.app_manager_use_rare_days, String.valueOf(7)));
            groups.add(rareGroup);
        }
        if (!mediumUsage.isEmpty()) {
            sortApps(mediumUsage);
            AppItemList mediumGroup = new AppItemList(mediumUsage);
            mediumGroup.setFilter(resourceContext.getString(R.string.app_manager_use_rare_days, String.valueOf(3)));
            groups.add(mediumGroup);
        }
        if (!recentlyUsed.isEmpty()) {
            sortApps(recentlyUsed);
            AppItemList recentlyGroup = new AppItemList(recentlyUsed);
            recentlyGroup.setFilter(resourceContext.getString(R.string.app_manager_use_commonly));
            groups.add(recentlyGroup);
        }
        return groups;
    }

    /**
     * Two-way split: an item counts as rare only when its record's getCount() is 0, its loaded
     * flag is false and it is not excluded; every other item counts as common, and the common
     * group is listed first.
     */
    public List<AppItemList> groupByInitialUse(List<AppItem> ungroupItems, Set<String> accessibilityExcludes) {
        List<AppItem> recentlyUsed = new ArrayList<AppItem>();
        List<AppItem> rareUsed = new ArrayList<AppItem>();
        for (AppItem item : ungroupItems) {
            String applicationID = item.getPackageName();
            AppUsage usage = usageMap.get(applicationID);
            if (accessibilityExcludes.contains(applicationID)) {
                item.getSource().setRunning(true);
            } else {
                item.getSource().setRunning(false);
            }
            // Records created here are marked loaded, so they count as common on this call.
            if (null == usage) {
                usage = new AppUsage(applicationID, 0, System.currentTimeMillis(), 1);
                usage.setLoaded(true);
                usageMap.put(applicationID, usage);
            }
            item.setUsage(usage);

            if (null != usage && usage.getCount() == 0 && !usage.getLoaded() && !accessibilityExcludes.contains(applicationID)) {
                rareUsed.add(item);
            } else {
                recentlyUsed.add(item);
                // Clearing loaded makes the common placement one-shot: on the next call the same
                // record drops to rare unless its count has risen or it is excluded.
                if (null != usage && usage.getLoaded()) {
                    usage.setLoaded(false);
                }
            }
        }
        List<AppItemList> groups = new ArrayList<AppItemList>();
        if (!recentlyUsed.isEmpty()) {
            sortApps(recentlyUsed);
            AppItemList recentGroup = new AppItemList(recentlyUsed);
            recentGroup.setFilter(resourceContext.getString(R.string.app_manager_use_commonly));
            groups.add(recentGroup);
        }
        if (!rareUsed.isEmpty()) {
            sortApps(rareUsed);
            AppItemList rareGroup = new AppItemList(rareUsed);
            rareGroup.setFilter(resourceContext.getString(R.string.app_manager_use_rare));
            groups.add(rareGroup);
        }

        return groups;
    }

    /**
     * For the first 72 hours after hasTrackingWindowElapsed stores start_time, the count-based
     * split is used; after that, the day-based split is used.
     */
    public List<AppItemList> group(List<AppItem> items, Set<String> accessibilityExcludes) {
        return !this.hasTrackingWindowElapsed() ? this.groupByInitialUse(items, accessibilityExcludes) : this.groupByUsageWindow(items, accessibilityExcludes);
    }

    // Stores the first call time; true once more than three days have passed since then
    private boolean hasTrackingWindowElapsed() {
        // Writing start_time only when it is absent keeps the time of the first call; 72 hours is
        // 259,200,000 ms, which fits in an int.
        if (!prefs.contains("start_time")) {
            prefs.putLong("start_time", System.currentTimeMillis());
            prefs.commit();
        }

        long start_time = prefs.getLong("start_time", System.currentTimeMillis());
        return System.currentTimeMillis() - start_time > 72 * 60 * 60 * 1000;
    }

    private void sortApps(List<AppItem> apps) {
        Collections.sort(apps, new LastUsedComparator());
    }

    // Each refresh tick adds 15 seconds of use time
    private void recordUsage(String packageName) {
        AppUsage appUsage;
        // The lookup, creation and update all run under the map's own lock, the same lock
        // synchronizedMap uses, so a put or remove from another thread cannot interleave with
        // them.
        synchronized (usageMap) {
            appUsage = usageMap.get(packageName);
            if (null == appUsage) {
                appUsage = new AppUsage();
                appUsage.setName(packageName);
                appUsage.setLoaded(true);
                usageMap.put(packageName, appUsage);
            }
            appUsage.setLastUsed(System.currentTimeMillis());
            appUsage.setCount(appUsage.getCount() + 15000);
        }
        // The save runs outside the lock; the DAO queues the write, and the write reads the
        // record's fields only when it runs.
        launchStats.save(appUsage);
    }

    /**
     * cancelLoad always leaves loadTask null, so every call cancels any pending load and starts a
     * new one; the refresh timer starts only when that load completes.
     */
    public void start() {
        cancelLoad();
        if (null == loadTask) {
            loadTask = new LoadTask();
            loadTask.execute();
        }
    }

    public void cancelLoad() {
        if (null != loadTask) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * A cancelled TimerTask or Timer cannot be scheduled again, so stopRefresh discards both and
     * fresh ones are built here. The first tick comes after 2 s and then every 15 s, matching the
     * 15000 that recordUsage adds per tick.
     */
    public void startRefresh() {
        stopRefresh();
        if (null == refreshTask) {
            refreshTask = new RefreshTask();
        }

        if (null == timer) {
            timer = new Timer();
        }

        this.timer.schedule(this.refreshTask, 2000L, 15000L);
    }

    public void stopRefresh() {
        if (null != refreshTask) {
            this.refreshTask.cancel();
            refreshTask = null;
        }
        if (null != timer) {
            this.timer.cancel();
            timer = null;
        }
    }

    /**
     * Enabling reloads from the database and restarts the timer; disabling cancels both but keeps
     * the in-memory map.
     */
    public void onEventMainThread(SwitchState state) {
        if (state.isEnabled()) {
            start();
        } else {
            stop();
        }
    }

    /**
     * Replaces any existing record for the target with a fresh loaded one dated now; this change
     * stays in memory and is not saved through the DAO.
     */
    public void onEventMainThread(CleanTargetWrapper cleanTargetWrapper) {
        String packageName = cleanTargetWrapper.getCleanTarget().getPackageName();
        AppUsage appUsage = new AppUsage(packageName, 0, System.currentTimeMillis(), 1);
        appUsage.setLoaded(true);
        usageMap.put(packageName, appUsage);
    }

    /**
     * Removes the record from memory only; the stored row is unchanged and returns on the next
     * load.
     */
    public void onEventMainThread(TextHolder pkgName) {
        String packageName = pkgName.getText();
        usageMap.remove(packageName);
    }

    public void onEventMainThread(PackageHolder packageHolder) {
        String packageName = packageHolder.getPackageName();
        this.foregroundPackage = packageName;
    }

    public void stop() {
        cancelLoad();
        stopRefresh();
    }

    /**
     * Reads all stored rows through the DAO, then on completion replaces usageList and usageMap
     * and starts the refresh timer; the clear discards any records added to the map before
     * completion.
     */
    class LoadTask extends AsyncTaskBase<String, String, List<AppUsage>> {

        @Override
        protected List<AppUsage> doInBackground(String... strings) {
            LaunchStatsDao dao = LaunchStatsDao.getInstance(resourceContext);
            return dao.loadAll();
        }

        @Override
        protected void onPostExecute(List<AppUsage> loiuses) {
            usageList.clear();
            usageMap.clear();
            usageList.addAll(loiuses);
            for (AppUsage usage : usageList) {
                // If two rows share a package name, the later row wins.
                usageMap.put(usage.getName(), usage);
            }
            startRefresh();
        }
    }

    /**
     * Runs on the Timer's thread. While a foreground package is known, every package returned by
     * getRunningPackages gets a tick, not only the foreground package.
     */
    class RefreshTask extends TimerTask {

        @Override
        public void run() {
            if (!TextUtils.isEmpty(foregroundPackage) && !"invalid_package_name".equals(foregroundPackage)) {
                Set<String> packages = AppManagerUtils.getRunningPackages(resourceContext, true);
                for (String pkg : packages) {
                    recordUsage(pkg);
                }
            }
        }
    }

    /**
     * Takes the absolute difference and rounds it up to whole days: 1.5 days ago gives 2, exactly
     * now gives 0, and a future time counts the same as a past one.
     */
    public static int daysSince(long lastUsed) {
        long now = System.currentTimeMillis();
        int days = (int) Math.ceil(Math.abs(now - lastUsed) / (24f * 3600 * 1000));
        return days;
    }
}
