package com.zendetra.supers.booster.function.clean;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cleantarget.TextHolder;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.function.clean.activity.UninstallActivity;
import com.zendetra.supers.booster.function.clean.bean.CleanResiduePathBean;
import com.zendetra.supers.booster.function.clean.bean.CleanResidueBean;
import com.zendetra.supers.booster.function.clean.event.CleanCategory;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.clean.file.FileTypeResolver;
import com.zendetra.supers.booster.function.clean.refresh.RefreshController;
import com.zendetra.supers.booster.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Offers to delete what an uninstalled app left on the storage. A single removal opens
 * UninstallActivity at once; during a batch uninstall from the app manager the offer waits for
 * onAppsUninstalled and lists every app together.
 */
public class CleanActions {
    private static CleanActions instance;

    final Context context;
    /**
     * True while the app manager uninstalls several apps.
     */
    boolean paused;
    /**
     * Packages removed before the residue data was loaded; offered once it is.
     */
    final ArrayList<String> pendingPaths = new ArrayList<>();

    public static synchronized CleanActions getInstance(Context context) {
        if (instance == null) {
            instance = new CleanActions(context);
        }
        return instance;
    }

    public static void start(Context context) {
        getInstance(context);
    }

    private CleanActions(Context context) {
        this.context = context.getApplicationContext();
        BCleanerApplication.getEventBus().register(new ResidualCleanListener(this));
        BCleanerApplication.getEventBus().register(this);
    }

    /**
     * A single uninstall follows, so its residue is offered on its own.
     */
    public void clean() {
        paused = false;
    }

    public void prepareUninstall() {
        paused = true;
    }

    public void onAppsUninstalled(List<String> packageNames) {
        paused = false;
        ArrayList<String> keys = new ArrayList<>();
        for (String packageName : packageNames) {
            CleanResidueBean residue = findResidue(packageName);
            if (residue != null) {
                SharedDataStore.put(packageName, residue);
                keys.add(packageName);
            }
        }
        if (!keys.isEmpty()) {
            Intent intent = new Intent(context, UninstallActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", UninstallActivity.UninstallType.MULT.getValue());
            intent.putStringArrayListExtra("mult", keys);
            context.startActivity(intent);
        }
    }

    /**
     * A package was removed.
     */
    public void onEventMainThread(TextHolder event) {
        if (!CleanCategory.RESIDUE.isDone()) {
            pendingPaths.add(event.getText());
        } else if (!paused) {
            deleteResidue(event.getText());
        }
    }

    /**
     * Asks through UninstallActivity whether to delete what the package left; nothing is deleted
     * without the user's confirmation.
     */
    void deleteResidue(String packageName) {
        CleanResidueBean residue = findResidue(packageName);
        if (residue != null) {
            new UninstallHandler(this, Looper.getMainLooper(), packageName, residue).sendEmptyMessage(0);
        }
    }

    /**
     * Collects the package's known folders that exist under any storage root. The paths stay
     * relative to the roots, as UninstallActivity deletes them under each root.
     */
    private CleanResidueBean findResidue(String packageName) {
        CleanResidueBean residue = null;
        List<String> roots = StorageUtil.getAllExternalPaths(context);
        for (CleanResiduePathBean pathBean : RefreshController.getInstance(context).getResiduePaths(packageName)) {
            for (String root : roots) {
                File dir = new File(root, pathBean.getPath());
                if (!dir.exists()) {
                    continue;
                }
                if (residue == null) {
                    residue = new CleanResidueBean();
                    residue.setPackageName(packageName);
                    residue.getPkgNameSet().add(packageName);
                    residue.setAppName(RefreshController.getInstance(context).getAppName(packageName));
                }
                if (!residue.getPaths().contains(pathBean.getPath())) {
                    residue.addPath(pathBean.getPath());
                }
                residue.setSize(residue.getSize() + sizeOf(dir, residue));
            }
        }
        return residue;
    }

    private static long sizeOf(File file, CleanResidueBean residue) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            if (child.isDirectory()) {
                residue.setFolderCount(residue.getFolderCount() + 1);
            } else {
                residue.setFileCount(residue.getFileCount() + 1);
                // The dialog names the kinds of files and previews the pictures and videos.
                FileType type = FileTypeResolver.getStrictTypeByPath(child.getName());
                if (type != FileType.OTHER) {
                    residue.addFileType(type);
                }
                if (type == FileType.IMAGE) {
                    residue.addImage(child.getPath());
                } else if (type == FileType.VIDEO) {
                    residue.addVideo(child.getPath());
                }
            }
            size += sizeOf(child, residue);
        }
        return size;
    }
}
