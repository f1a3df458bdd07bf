/*
 * Caches ignored package names in memory, backed by AppDataStore, and is shared through
 * AppComponents. The set is loaded in the constructor. Each add or remove updates both the set and
 * the database, and null or empty names are skipped. getIgnoredApps joins this set with
 * CacheManager's full app list.
 */
package com.zendetra.supers.booster.function.boost.ignorelist;

import android.content.Context;
import android.text.TextUtils;

import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.database.AppDataStore;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.guard.AppGuard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;

public class IgnoreListStore {

	private AppDataStore database;
	LinkedHashSet<String> ignoredPackages = null;
    private Context context;

	public IgnoreListStore(AppDataStore database, Context context) {
		super();
		this.database = database;
        this.context = context;
		ignoredPackages = this.database.getIgnoreList();
	}

	public boolean isIgnored(String packageName) {
		// An empty set is reloaded from the database on each check, so a list that is genuinely
		// empty is read again on every call.
		if (ignoredPackages.size() == 0) {
			ignoredPackages = database.getIgnoreList();
		}

		return ignoredPackages.contains(packageName);
	}

	public void removeIgnored(String packageName) {
		if (!TextUtils.isEmpty(packageName)) {
			ignoredPackages.remove(packageName);
			database.removeFromIgnoreList(packageName);
		}
	}

	public void addIgnored(String packageName) {
		if (!TextUtils.isEmpty(packageName)) {
			ignoredPackages.add(packageName);
			database.addToIgnoreList(packageName);
		}
	}

    public ArrayList<AppItemInfo> getIgnoredApps() {
    	
    	ArrayList<AppItemInfo> apps = new ArrayList<AppItemInfo>();
    	for(AppItemInfo app : CacheManager.getInstance().getAllApps()) {
    		String pkg = app.getPackageName();
    		// Core and protected apps are left out even if their package is in the set.
    		if(!AppGuard.isCoreApp(pkg) 
    				&& !AppGuard.isProtectedApp(pkg, app.isSysApp())
    				&& isIgnored(pkg)
    				) {
    			apps.add(app);
    		}
    	}
    	
    	Collections.sort(apps, new IgnoreOrderComparator(this));
    	return apps;
	
    }
    
}
