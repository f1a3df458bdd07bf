package com.zendetra.supers.booster.function.clean.refresh;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.clean.bean.CleanResidueLangBean;
import com.zendetra.supers.booster.function.clean.bean.CleanResiduePathBean;
import com.zendetra.supers.booster.function.clean.event.CleanCategory;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Loads the residue folders and app names from ResidueRequester's store for the scan and the
 * uninstall dialog, and loads them again when new data came in.
 */
public class RefreshController {
    private static RefreshController instance;

    final Context context;
    final ArrayList<CleanResiduePathBean> loadedItems = new ArrayList<>();
    final ArrayList<CleanResidueLangBean> loadedGroups = new ArrayList<>();

    public static void init(Context context) {
        getInstance(context);
    }

    public static synchronized RefreshController getInstance(Context context) {
        if (instance == null) {
            instance = new RefreshController(context);
        }
        return instance;
    }

    private RefreshController(Context context) {
        this.context = context.getApplicationContext();
        BCleanerApplication.getEventBus().register(new RefreshEventHandler(this));
        BCleanerApplication.postToShortTask(new RefreshRunner(this));
    }

    /**
     * Copies the store and marks the residue data loaded.
     */
    void refresh() {
        ResidueRequester.ResidueStore store = ResidueRequester.getInstance(context).store;
        synchronized (this) {
            synchronized (store) {
                loadedItems.clear();
                loadedItems.addAll(store.paths);
                loadedGroups.clear();
                loadedGroups.addAll(store.names);
            }
        }
        CleanCategory.RESIDUE.setDone(true);
        BCleanerApplication.postEvent(CleanCategory.RESIDUE);
    }

    void reload() {
        BCleanerApplication.postToShortTask(new ClearRunner(this));
    }

    public synchronized ArrayList<CleanResiduePathBean> getResiduePaths() {
        return new ArrayList<>(loadedItems);
    }

    public synchronized ArrayList<CleanResiduePathBean> getResiduePaths(String pkgName) {
        ArrayList<CleanResiduePathBean> paths = new ArrayList<>();
        for (CleanResiduePathBean path : loadedItems) {
            if (path.getPkgName().equals(pkgName)) {
                paths.add(path);
            }
        }
        return paths;
    }

    /**
     * The name in the current language, else any name, else the package name.
     */
    public synchronized String getAppName(String pkgName) {
        String lang = Locale.getDefault().getLanguage();
        String name = pkgName;
        for (CleanResidueLangBean bean : loadedGroups) {
            if (bean.getPkgName().equals(pkgName)) {
                if (lang.equals(bean.getLangCode())) {
                    return bean.getAppName();
                }
                name = bean.getAppName();
            }
        }
        return name;
    }
}
