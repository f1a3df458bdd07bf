package com.zendetra.supers.booster.function.applock.model.store;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.zendetra.supers.booster.database.AppDataStore;
import com.zendetra.supers.booster.function.applock.model.bean.LockerGroup;
import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;
import com.zendetra.supers.booster.function.applock.storage.LockerDao;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Joins the launcher apps with the locked components stored by LockerDao. Its methods read the
 * package manager and the database, so AppLockManager runs them on its executor.
 */
public class LockerItemLoader {
    private Context context;
    private LockerDao lockerDao;

    public LockerItemLoader(Context context, AppDataStore store) {
        this.context = context;
        this.lockerDao = new LockerDao(context, store);
    }

    /**
     * Every launcher app except this one, sorted by label; the locked ones are selected.
     */
    public LockerGroup getLockerGroup() {
        List<LockerItem> items = loadLauncherItems();
        List<ComponentName> locked = lockerDao.getLockedComponents();
        for (LockerItem item : items) {
            item.selected = locked != null && locked.contains(item.componentName);
        }
        Collections.sort(items, new LockerItemComparator(this, Collator.getInstance(Locale.getDefault())));
        return new LockerGroup(items);
    }

    /**
     * The locked launcher apps. Stored components of apps that are gone are left out.
     */
    public List<LockerItem> getLockerItems() {
        List<LockerItem> result = new ArrayList<LockerItem>();
        List<ComponentName> locked = lockerDao.getLockedComponents();
        if (locked != null) {
            for (LockerItem item : loadLauncherItems()) {
                if (locked.contains(item.componentName)) {
                    item.selected = true;
                    result.add(item);
                }
            }
        }
        return result;
    }

    public List<ComponentName> loadLockedComponents() {
        return lockerDao.getLockedComponents();
    }

    public void insertItems(LockerItem[] items) {
        lockerDao.addLockers(items);
    }

    public void removeItems(LockerItem[] items) {
        lockerDao.removeLockers(items);
    }

    /**
     * AppLockMonitor calls this through AddLockedPackageTask when a package was removed: its
     * stored lock rows are dropped, so a reinstalled app starts unlocked.
     */
    public void insertLockedPackage(String packageName) {
        lockerDao.removeLockersByPackage(packageName);
    }

    private List<LockerItem> loadLauncherItems() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        List<LockerItem> items = new ArrayList<LockerItem>();
        if (infos != null) {
            for (ResolveInfo info : infos) {
                if (context.getPackageName().equals(info.activityInfo.packageName)) {
                    continue;
                }
                LockerItem item = new LockerItem();
                item.setFromResolveInfo(info);
                items.add(item);
            }
        }
        return items;
    }
}
