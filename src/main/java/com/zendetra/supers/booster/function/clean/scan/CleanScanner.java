package com.zendetra.supers.booster.function.clean.scan;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.database.dao.IgnoreDao;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.CleanStateManager;
import com.zendetra.supers.booster.function.clean.JunkResultHolder;
import com.zendetra.supers.booster.function.clean.ad.AdDataLoader;
import com.zendetra.supers.booster.function.clean.bean.AppCacheEntry;
import com.zendetra.supers.booster.function.clean.bean.AppCacheItem;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.function.clean.bean.CleanAdBean;
import com.zendetra.supers.booster.function.clean.bean.CleanAdPathBean;
import com.zendetra.supers.booster.function.clean.bean.CleanBigFolderBean;
import com.zendetra.supers.booster.function.clean.bean.CleanCategory;
import com.zendetra.supers.booster.function.clean.bean.CleanEntry;
import com.zendetra.supers.booster.function.clean.bean.CleanFileInfo;
import com.zendetra.supers.booster.function.clean.bean.CleanMemoryItem;
import com.zendetra.supers.booster.function.clean.bean.CleanResidueBean;
import com.zendetra.supers.booster.function.clean.bean.CleanResiduePathBean;
import com.zendetra.supers.booster.function.clean.bean.CleanSubAppCacheBean;
import com.zendetra.supers.booster.function.clean.bean.CleanSubItem;
import com.zendetra.supers.booster.function.clean.bean.CleanSysCacheBean;
import com.zendetra.supers.booster.function.clean.bean.SystemCacheItem;
import com.zendetra.supers.booster.function.clean.event.CleanSizeKind;
import com.zendetra.supers.booster.function.clean.event.CleanSource;
import com.zendetra.supers.booster.function.clean.event.JunkScanEvent;
import com.zendetra.supers.booster.function.clean.event.JunkSizeCalculator;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.clean.file.FileTypeResolver;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreAdBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreCacheAppBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreCachePathBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreResidueBean;
import com.zendetra.supers.booster.function.clean.parser.CachePathResolver;
import com.zendetra.supers.booster.function.clean.refresh.RefreshController;
import com.zendetra.supers.booster.util.StorageUtil;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.GroupSelectBox;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * The junk scan. It walks every external storage root for app caches, residue of removed apps,
 * ad folders, temporary files, APKs and big files, counts their sizes through CleanStateManager
 * and keeps the results that the clean screen lists. The system cache sizes come from
 * CacheManager and the running apps from JunkResultHolder.
 */
public class CleanScanner {

    /**
     * Called for each entry of a folder that scanDirectory lists; a visitor recurses into folders
     * through scanDirectory itself.
     */
    public interface FileVisitor {
        void visit(String pkgName, int userId, File file, boolean isDir, Object context);
    }

    /**
     * Bus listeners that only flag work for later: new language data or new cache data marks the
     * results for a refresh once the scan is over.
     */
    public static class CleanScannerHandlers {
        final CleanScanner scanner;

        CleanScannerHandlers(CleanScanner scanner) {
            this.scanner = scanner;
            scanner.eventBus.register(new RefreshFlagHandler(this));
            scanner.eventBus.register(new ScanResultFlagHandler(this));
        }
    }

    private static final String TAG = "CleanManager_Scan";

    final Context context;
    final EventBus eventBus;
    final CleanStateManager sizeTracker;
    final JunkResultHolder resultHolder;
    CleanManager cleanManager;

    /**
     * The app whose folders are being walked; the visitors name it after what they find.
     */
    AppCacheItem currentApp;

    volatile boolean scanning;
    volatile boolean cancelled;
    boolean pendingRefresh;
    boolean scanResultReceived;
    /**
     * True only during the storage walk, so onFileScanned sorts out temporary files and APKs
     * there and not inside cache, residue or ad folders.
     */
    private boolean walkingStorage;

    final ArrayList<CleanBigFolderBean> largeFiles = new ArrayList<>();
    ArrayList<CleanMemoryItem> scannedMemory = new ArrayList<>();
    /**
     * The clean screen shows this list as the app cache group and inserts the sub items of an
     * opened entry into it as rows, so the loops over it take entries only.
     */
    private final ArrayList<AppCacheEntry> appCaches = new ArrayList<>();
    private final ArrayList<CleanResidueBean> residues = new ArrayList<>();
    private final ArrayList<CleanAdBean> ads = new ArrayList<>();
    private final ArrayList<CleanFileInfo> tempFiles = new ArrayList<>();
    private final ArrayList<CleanFileInfo> apkFiles = new ArrayList<>();
    private final ArrayList<CleanFileInfo> bigFiles = new ArrayList<>();

    private final ArrayList<AppItemInfo> systemCacheApps = new ArrayList<>();

    private final FileVisitor cacheVisitor = new CacheScanVisitor(this);
    private final FileVisitor residueVisitor = new ResidueScanVisitor(this);
    private final FileVisitor adVisitor = new AdScanVisitor(this);
    private final FileVisitor largeFileVisitor = new LargeFileVisitor(this);

    public CleanScanner(Context context) {
        this.context = context.getApplicationContext();
        this.eventBus = BCleanerApplication.getEventBus();
        this.sizeTracker = CleanStateManager.getInstance();
        this.resultHolder = JunkResultHolder.getInstance();
        new CleanScannerHandlers(this);
        eventBus.register(new LanguageChangeHandler(this));
        eventBus.register(this);
    }

    /**
     * Starts a scan unless one runs. The walk waits until the residue, cache and ad data have
     * loaded; DatabaseLoadHandler starts it then.
     */
    public void start() {
        if (scanning) {
            return;
        }
        scanning = true;
        cancelled = false;
        cleanManager = CleanManager.getInstance(context);
        Loger.i(TAG, "开始垃圾扫描");
        resultHolder.startScan(new MemoryStatsListener(this));
        CacheManager.getInstance().cleanCache();
        if (com.zendetra.supers.booster.function.clean.event.CleanCategory.allDone()) {
            beginScan();
        } else {
            eventBus.register(new DatabaseLoadHandler(this));
        }
    }

    public void stop() {
        if (scanning) {
            cancelled = true;
            sizeTracker.onScanSuspended();
        }
    }

    void onDatabaseLoaded() {
        Loger.i(TAG, "数据库加载完毕");
    }

    void beginScan() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                walk();
            }
        }, "CleanScanner").start();
    }

    private void walk() {
        List<String> roots = StorageUtil.getAllExternalPaths(context);
        scanAppCaches(roots);
        scanResidues(roots);
        scanAds(roots);
        scanStorage(roots);
        scanning = false;
        // A flag raised during the scan is handled now, with the results complete.
        if (pendingRefresh && !cancelled) {
            pendingRefresh = false;
            refreshAppCaches();
        }
    }

    private void scanAppCaches(List<String> roots) {
        HashSet<String> ignoredApps = new HashSet<>();
        HashSet<String> ignoredPaths = new HashSet<>();
        for (IgnoreBean bean : ignoredCaches()) {
            ignoredApps.add(((IgnoreCacheAppBean) bean).getPackageName());
        }
        for (IgnoreBean bean : ignoredCachePaths()) {
            ignoredPaths.add(((IgnoreCachePathBean) bean).getPath());
        }
        for (String root : roots) {
            for (AppCacheItem item : CachePathResolver.getInstance(context).collectCacheItems(root)) {
                if (cancelled) {
                    return;
                }
                if (ignoredApps.contains(item.getPackageName())) {
                    continue;
                }
                currentApp = item;
                item.setTitle(CacheManager.getInstance().getAppName(item.getPackageName()));
                long size = 0;
                Iterator<CleanSubItem> it = item.getChildren().iterator();
                while (it.hasNext()) {
                    CleanSubAppCacheBean sub = (CleanSubAppCacheBean) it.next();
                    // The resolved path is the key an ignored cache folder is stored under.
                    sub.setDbKey(sub.getPath());
                    if (ignoredPaths.contains(sub.getDbKey())) {
                        it.remove();
                        continue;
                    }
                    sub.setPackageName(item.getPackageName());
                    File dir = new File(sub.getPath());
                    if (dir.isDirectory()) {
                        scanDirectory(item.getPackageName(), 0, dir, true, cacheVisitor, sub);
                    } else {
                        cacheVisitor.visit(item.getPackageName(), 0, dir, false, sub);
                    }
                    if (sub.getSize() == 0) {
                        it.remove();
                    } else {
                        size += sub.getSize();
                    }
                }
                if (size > 0) {
                    item.setSize(size);
                    item.updateSelectState();
                    synchronized (appCaches) {
                        appCaches.add(item);
                    }
                }
            }
        }
        currentApp = null;
        sizeTracker.onAppCacheScanDone();
    }

    /**
     * A residue is a known folder of a package that is not installed any more.
     */
    private void scanResidues(List<String> roots) {
        HashSet<String> ignored = new HashSet<>();
        for (IgnoreBean bean : ignoredResidues()) {
            ignored.addAll(((IgnoreResidueBean) bean).getPackageNames());
        }
        CacheManager apps = CacheManager.getInstance();
        for (String root : roots) {
            for (CleanResiduePathBean pathBean : RefreshController.getInstance(context).getResiduePaths()) {
                if (cancelled) {
                    return;
                }
                String pkgName = pathBean.getPkgName();
                if (apps.containsApp(pkgName) || ignored.contains(pkgName)) {
                    continue;
                }
                File dir = new File(root, pathBean.getPath());
                if (!dir.exists()) {
                    continue;
                }
                CleanResidueBean residue = findResidue(dir.getPath());
                if (residue != null) {
                    residue.getPkgNameSet().add(pkgName);
                    continue;
                }
                residue = new CleanResidueBean();
                residue.setPathId(pathBean.getPathId());
                residue.setPackageName(pkgName);
                residue.getPkgNameSet().add(pkgName);
                residue.setAppName(RefreshController.getInstance(context).getAppName(pkgName));
                residue.setSinglePath(dir.getPath());
                scanDirectory(pkgName, 1, dir, true, residueVisitor, residue);
                if (residue.getSize() > 0) {
                    synchronized (residues) {
                        residues.add(residue);
                    }
                }
            }
        }
        sizeTracker.onResidueScanDone();
    }

    private CleanResidueBean findResidue(String path) {
        synchronized (residues) {
            for (CleanResidueBean residue : residues) {
                if (residue.getPaths().contains(path)) {
                    return residue;
                }
            }
        }
        return null;
    }

    private void scanAds(List<String> roots) {
        HashSet<String> ignored = new HashSet<>();
        for (IgnoreBean bean : ignoredAds()) {
            ignored.add(((IgnoreAdBean) bean).getPath());
        }
        AdDataLoader loader = AdDataLoader.getInstance(context);
        for (String root : roots) {
            for (CleanAdPathBean pathBean : loader.getAdPaths()) {
                if (cancelled) {
                    return;
                }
                File dir = new File(root, pathBean.getPath());
                if (!dir.exists() || ignored.contains(pathBean.getAdId())) {
                    continue;
                }
                CleanAdBean ad = new CleanAdBean();
                ad.setDbKey(pathBean.getAdId());
                ad.setTitle(loader.getTitle(pathBean.getAdId()));
                ad.setPath(dir.getPath());
                ad.setSelected(true);
                scanDirectory(null, 1, dir, true, adVisitor, ad);
                if (ad.getSize() > 0) {
                    synchronized (ads) {
                        ads.add(ad);
                    }
                }
            }
        }
        sizeTracker.onAdScanDone();
    }

    /**
     * Walks every root once: big files through LargeFileVisitor, temporary files and APKs through
     * onFileScanned.
     */
    private void scanStorage(List<String> roots) {
        walkingStorage = true;
        for (String root : roots) {
            if (cancelled) {
                break;
            }
            scanDirectory(null, 0, new File(root), true, largeFileVisitor, null);
        }
        walkingStorage = false;
        long bigSize = 0;
        synchronized (largeFiles) {
            for (CleanBigFolderBean folder : largeFiles) {
                CleanFileInfo info = new CleanFileInfo(CleanCategory.BIG_FILE);
                info.setName(folder.getTitle());
                info.setPath(folder.getPath());
                info.setSize(folder.getSize());
                bigFiles.add(info);
                bigSize += folder.getSize();
            }
        }
        sizeTracker.postSize(CleanSizeKind.BigFileSize, bigSize);
        sizeTracker.postSize(CleanSizeKind.BigFolderSize, bigSize);
        if (!cancelled) {
            sizeTracker.onSdCardScanDone();
        }
    }

    /**
     * Lists the folder and hands each entry to the visitor. Stops when the scan is cancelled.
     */
    void scanDirectory(String pkgName, int userId, File dir, boolean isDir, FileVisitor visitor, Object context) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (cancelled) {
                return;
            }
            visitor.visit(pkgName, userId, file, file.isDirectory(), context);
        }
    }

    void onFileScanned(File file) {
        sizeTracker.postSource(walkingStorage ? CleanSource.SDCard : CleanSource.Residue, file.getPath());
        if (!walkingStorage) {
            return;
        }
        String name = file.getName().toLowerCase(Locale.US);
        if (FileTypeResolver.getTypeByPath(name) == FileType.APK) {
            CleanFileInfo apk = new CleanFileInfo(CleanCategory.APK);
            apk.setName(file.getName());
            apk.setPath(file.getPath());
            apk.setSize(file.length());
            apk.setSelected(true);
            synchronized (apkFiles) {
                apkFiles.add(apk);
            }
            sizeTracker.postSize(CleanSizeKind.APKFileSize, file.length());
            sizeTracker.postJunkSize(JunkSizeCalculator.APKFileSize, file.length());
        } else if (name.endsWith(".tmp") || name.endsWith(".temp") || name.endsWith(".log")
                || name.equals(".thumbnails")) {
            CleanFileInfo temp = new CleanFileInfo(CleanCategory.TEMP);
            temp.setName(file.getName());
            temp.setPath(file.getPath());
            temp.setSize(file.length());
            temp.setSelected(true);
            synchronized (tempFiles) {
                tempFiles.add(temp);
            }
            sizeTracker.postSize(CleanSizeKind.TempFileSize, file.length());
            sizeTracker.postJunkSize(JunkSizeCalculator.TempFileSize, file.length());
        }
    }

    /**
     * Builds the system cache entry once CacheManager has measured every app. It goes first in the
     * app cache list, where the clean screen looks for it.
     */
    public void onEventBackgroundThread(JunkScanEvent event) {
        if (event != JunkScanEvent.SysCacheScanDoneEvent) {
            return;
        }
        ArrayList<AppItemInfo> apps = new ArrayList<>();
        long size = 0;
        for (AppItemInfo app : CacheManager.getInstance().getAllApps()) {
            if (app.getAppCacheSize() > 0) {
                apps.add(app);
                size += app.getAppCacheSize();
            }
        }
        synchronized (appCaches) {
            systemCacheApps.clear();
            systemCacheApps.addAll(apps);
            removeSystemCache();
            if (!apps.isEmpty()) {
                CleanSysCacheBean bean = new CleanSysCacheBean();
                bean.setTitle(context.getString(CleanCategory.SYS_CACHE.getTitleResId()));
                bean.setSize(size);
                bean.setChildren(SystemCacheItem.fromSystemItems(apps));
                bean.setSelected(true);
                appCaches.add(0, bean);
            }
        }
    }

    private void removeSystemCache() {
        Iterator<AppCacheEntry> it = appCaches.iterator();
        while (it.hasNext()) {
            if (it.next() instanceof CleanSysCacheBean) {
                it.remove();
            }
        }
    }

    /**
     * The cache folders are named from the language data; after new language data the titles are
     * read again.
     */
    void refreshAppCaches() {
        synchronized (appCaches) {
            for (Object entry : appCaches) {
                if (entry instanceof AppCacheItem) {
                    AppCacheItem item = (AppCacheItem) entry;
                    item.setTitle(CacheManager.getInstance().getAppName(item.getPackageName()));
                }
            }
        }
    }

    // ----------------------------------------------------- results

    public List<AppCacheEntry> appCacheEntries() {
        return appCaches;
    }

    public List<CleanResidueBean> residueBeans() {
        return residues;
    }

    public List<CleanAdBean> adBeans() {
        return ads;
    }

    public List<CleanFileInfo> fileInfos() {
        return tempFiles;
    }

    public List<CleanFileInfo> deepFileInfos() {
        return apkFiles;
    }

    public List<CleanBigFolderBean> bigFolders() {
        return largeFiles;
    }

    public List<CleanFileInfo> largeFileInfos() {
        return bigFiles;
    }

    public List<CleanMemoryItem> memoryItems() {
        return scannedMemory;
    }

    /**
     * Replaces a result list with what a clean left of it, as the clean screen writes back.
     */
    @SuppressWarnings("unchecked")
    public void replace(List<? extends CleanEntry> target, List<? extends CleanEntry> entries) {
        List<CleanEntry> list = (List<CleanEntry>) target;
        synchronized (target) {
            list.clear();
            list.addAll(entries);
        }
    }

    public boolean isRunning() {
        return scanning;
    }

    /**
     * The share of scan parts done, from 0 to 1.
     */
    public float getProgress() {
        int done = 0;
        for (JunkScanEvent event : JunkScanEvent.values()) {
            if (event.isDone()) {
                done++;
            }
        }
        return done / (float) JunkScanEvent.values().length;
    }

    /**
     * Ends the clean screen's session with the results. The screen shows them right after, so the
     * results, their sizes and the scan-done flags stay; clear() throws them away.
     */
    public void reset() {
    }

    /**
     * Empties the results and the counted sizes, ready for a new scan.
     */
    public void clear() {
        synchronized (appCaches) {
            appCaches.clear();
        }
        synchronized (residues) {
            residues.clear();
        }
        synchronized (ads) {
            ads.clear();
        }
        synchronized (largeFiles) {
            largeFiles.clear();
        }
        tempFiles.clear();
        apkFiles.clear();
        bigFiles.clear();
        scannedMemory = new ArrayList<>();
        sizeTracker.resetAll();
    }

    /**
     * Drops the selected system caches from the results after CacheManager cleaned them.
     */
    public void clearSystemCaches() {
        synchronized (appCaches) {
            systemCacheApps.clear();
            removeSystemCache();
        }
    }

    /**
     * Measures the app's cache again; the size comes back as an AppCacheScanDoneEvent, which the
     * clean screen uses to drop a cache that was cleared meanwhile.
     */
    public void recordAppItem(AppItemInfo appItemInfo) {
        CacheManager.getInstance().measureSize(appItemInfo, new ScanCallback(this));
    }

    /**
     * Sets each category's selected size from the selection in the results.
     */
    public void rebuildSelection() {
        sizeTracker.setJunkSize(JunkSizeCalculator.CacheSize, selectedSize(appCaches));
        sizeTracker.setJunkSize(JunkSizeCalculator.ResidueFileSize, selectedSize(residues));
        sizeTracker.setJunkSize(JunkSizeCalculator.AdSize, selectedSize(ads));
        sizeTracker.setJunkSize(JunkSizeCalculator.TempFileSize, selectedSize(tempFiles));
        sizeTracker.setJunkSize(JunkSizeCalculator.APKFileSize, selectedSize(apkFiles));
        sizeTracker.setJunkSize(JunkSizeCalculator.BigFileSize, selectedSize(bigFiles));
    }

    private long selectedSize(List<? extends CleanEntry> entries) {
        long size = 0;
        synchronized (entries) {
            for (Object row : entries) {
                if (!(row instanceof CleanEntry)) {
                    continue;
                }
                CleanEntry entry = (CleanEntry) row;
                if (entry.getChildren().isEmpty()) {
                    size += entry.isAllSelected() ? entry.getSize() : 0;
                } else {
                    for (CleanSubItem child : entry.getChildren()) {
                        size += child.isChecked() ? child.getSize() : 0;
                    }
                }
            }
        }
        return size;
    }

    /**
     * Drops the entries whose files are gone, for example deleted from another screen.
     */
    public void refreshState() {
        dropMissing(residues);
        dropMissing(ads);
        dropMissing(tempFiles);
        dropMissing(apkFiles);
        dropMissing(bigFiles);
    }

    private void dropMissing(List<? extends CleanEntry> entries) {
        synchronized (entries) {
            Iterator<? extends CleanEntry> it = entries.iterator();
            while (it.hasNext()) {
                boolean exists = false;
                for (String path : it.next().getPaths()) {
                    exists |= new File(path).exists();
                }
                if (!exists) {
                    it.remove();
                }
            }
        }
    }

    public void clearSelection() {
        ArrayList<CleanEntry> cacheEntries = new ArrayList<>();
        synchronized (appCaches) {
            for (Object row : appCaches) {
                if (row instanceof AppCacheEntry) {
                    cacheEntries.add((AppCacheEntry) row);
                }
            }
        }
        deselectEntries(cacheEntries);
        deselectEntries(new ArrayList<CleanEntry>(residues));
        deselectEntries(new ArrayList<CleanEntry>(ads));
        deselectEntries(new ArrayList<CleanEntry>(tempFiles));
        deselectEntries(new ArrayList<CleanEntry>(apkFiles));
        deselectEntries(new ArrayList<CleanEntry>(bigFiles));
        rebuildSelection();
    }

    /**
     * Selection state of the running apps, which the memory group shows.
     */
    public GroupSelectBox.SelectState getSelectState() {
        return resultHolder.getSelectionState();
    }

    public void selectEntries(List<CleanEntry> entries) {
        for (CleanEntry entry : entries) {
            entry.setSelected(true);
            for (CleanSubItem child : entry.getChildren()) {
                child.setChecked(true);
            }
        }
    }

    public void deselectEntries(List<CleanEntry> entries) {
        for (CleanEntry entry : entries) {
            entry.setSelected(false);
            for (CleanSubItem child : entry.getChildren()) {
                child.setChecked(false);
            }
        }
    }

    public void pinEntries(List<CleanEntry> entries) {
        for (CleanEntry entry : entries) {
            entry.setPinned(true);
        }
    }

    public void unpinEntries(List<CleanEntry> entries) {
        for (CleanEntry entry : entries) {
            entry.setPinned(false);
        }
    }

    public void expandEntries(List<CleanEntry> entries) {
        for (CleanEntry entry : entries) {
            entry.setExpanded(true);
        }
    }

    public void collapseEntries(List<CleanEntry> entries) {
        for (CleanEntry entry : entries) {
            entry.setExpanded(false);
        }
    }

    public void toggleEntries(List<CleanEntry> entries) {
        for (CleanEntry entry : entries) {
            entry.toggleSelectState(entry.getSelectState());
        }
    }

    public void removeEntries(List<CleanEntry> entries) {
        synchronized (appCaches) {
            appCaches.removeAll(entries);
        }
        synchronized (residues) {
            residues.removeAll(entries);
        }
        synchronized (ads) {
            ads.removeAll(entries);
        }
        synchronized (largeFiles) {
            largeFiles.removeAll(entries);
        }
        tempFiles.removeAll(entries);
        apkFiles.removeAll(entries);
        bigFiles.removeAll(entries);
    }

    public void addAppCacheItem(AppCacheItem item) {
        synchronized (appCaches) {
            appCaches.add(item);
        }
    }

    public void addAppCacheSubItem(AppCacheItem item, CleanSubAppCacheBean subItem) {
        item.addChild(subItem);
        item.setSize(item.getSize() + subItem.getSize());
    }

    public void addResidue(CleanResidueBean bean) {
        synchronized (residues) {
            residues.add(bean);
        }
    }

    public void addAd(CleanAdBean bean) {
        synchronized (ads) {
            ads.add(bean);
        }
    }

    // ----------------------------------------------------- ignore list

    private IgnoreDao ignoreDao() {
        return AppComponents.getInstance().getAppDataStore().getIgnoreDao();
    }

    public List<IgnoreBean> ignoredCaches() {
        return ignoreDao().listCacheApps();
    }

    public List<IgnoreBean> ignoredCachePaths() {
        return ignoreDao().listCachePaths();
    }

    public List<IgnoreBean> ignoredResidues() {
        return ignoreDao().listResidues();
    }

    public List<IgnoreBean> ignoredAds() {
        return ignoreDao().listAds();
    }

    /**
     * Each ignore call stores the entry and drops what it covers from the results.
     */
    public void ignoreCacheApp(IgnoreCacheAppBean bean) {
        ignoreDao().addSimpleIgnore(bean);
        synchronized (appCaches) {
            Iterator<AppCacheEntry> it = appCaches.iterator();
            while (it.hasNext()) {
                Object entry = it.next();
                if (entry instanceof AppCacheItem
                        && bean.getPackageName().equals(((AppCacheItem) entry).getPackageName())) {
                    it.remove();
                }
            }
        }
    }

    public void ignoreCachePath(IgnoreCachePathBean bean) {
        ignoreDao().addExtendedIgnore(bean);
        synchronized (appCaches) {
            for (Object row : appCaches) {
                if (!(row instanceof AppCacheEntry)) {
                    continue;
                }
                AppCacheEntry entry = (AppCacheEntry) row;
                Iterator<CleanSubItem> it = entry.getChildren().iterator();
                while (it.hasNext()) {
                    CleanSubItem child = it.next();
                    if (child instanceof CleanSubAppCacheBean
                            && bean.getPath() != null
                            && bean.getPath().equals(((CleanSubAppCacheBean) child).getDbKey())) {
                        it.remove();
                        entry.setSize(entry.getSize() - child.getSize());
                    }
                }
            }
        }
    }

    public void ignoreResidue(IgnoreResidueBean bean) {
        ignoreDao().addProcessIgnore(bean);
        synchronized (residues) {
            Iterator<CleanResidueBean> it = residues.iterator();
            while (it.hasNext()) {
                if (bean.getPackageNames().containsAll(it.next().getPkgNameSet())) {
                    it.remove();
                }
            }
        }
    }

    public void ignoreAd(IgnoreAdBean bean) {
        ignoreDao().addKeyIgnore(bean);
        synchronized (ads) {
            Iterator<CleanAdBean> it = ads.iterator();
            while (it.hasNext()) {
                String key = it.next().getDbKey();
                if (key != null && key.equals(bean.getPath())) {
                    it.remove();
                }
            }
        }
    }

    public void unignoreCacheApp(IgnoreCacheAppBean bean) {
        ignoreDao().deleteSimpleIgnore(bean);
    }

    public void unignoreCachePath(IgnoreCachePathBean bean) {
        ignoreDao().deleteExtendedIgnore(bean);
    }

    public void unignoreResidue(IgnoreResidueBean bean) {
        ignoreDao().deleteProcessIgnore(bean);
    }

    public void unignoreAd(IgnoreAdBean bean) {
        ignoreDao().deleteKeyIgnore(bean);
    }
}
