/*
 * A process-wide facade over the scanners. The constructor takes a ScannerHolder from the
 * application context and pulls its CleanScanner and DeepCacheScanManager from it. Apart from the
 * lastUpdated pair, every method forwards to those objects. Getters return the scanner's lists,
 * and each set method passes that same list with the new entries to CleanScanner.replace. Scan
 * start, stop and cleaning go to the holder; selection, ignore and add calls go to the
 * CleanScanner; the WhatsApp and Facebook groups come from the deep scanner.
 */
package com.zendetra.supers.booster.function.clean;

import android.content.Context;

import com.zendetra.supers.booster.function.clean.bean.AppCacheEntry;
import com.zendetra.supers.booster.function.clean.bean.AppCacheItem;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.function.clean.bean.CleanAdBean;
import com.zendetra.supers.booster.function.clean.bean.CleanBigFolderBean;
import com.zendetra.supers.booster.function.clean.bean.CleanEntry;
import com.zendetra.supers.booster.function.clean.bean.CleanFileInfo;
import com.zendetra.supers.booster.function.clean.bean.CleanMemoryItem;
import com.zendetra.supers.booster.function.clean.bean.CleanResidueBean;
import com.zendetra.supers.booster.function.clean.bean.CleanSubAppCacheBean;
import com.zendetra.supers.booster.function.clean.deep.facebook.FacebookDeepCleanManager;
import com.zendetra.supers.booster.function.clean.deep.whatsapp.WhatsAppCleaner;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreAdBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreCacheAppBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreCachePathBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreResidueBean;
import com.zendetra.supers.booster.function.clean.scan.CleanScanner;
import com.zendetra.supers.booster.function.clean.scan.DeepCacheScanManager;
import com.zendetra.supers.booster.function.clean.scan.ScannerHolder;
import com.zendetra.supers.booster.view.GroupSelectBox;

import java.util.List;

/**
 * Facade over the junk scanner and its scan results.
 *
 */
public class CleanManager {

	private ScannerHolder junkScanner;
	private CleanScanner cleanerCore;
	private DeepCacheScanManager socialScanner;
	private long lastUpdated = 0;
	/**
	 * Built on the first getInstance call and reused afterwards; the context passed on later calls
	 * is not used.
	 */
	private static CleanManager instance;

	/**
	 * Synchronized so that two threads calling at the same moment cannot both see null and build
	 * two instances.
	 */
	public static synchronized CleanManager getInstance(Context context) {
		if(instance == null) {
			instance = new CleanManager(context);
		}
		return instance;
	}

	private CleanManager(Context context) {
		// The application context is used because the singleton outlives any single Activity that
		// might be passed in.
		Context applicationContext = context.getApplicationContext();
		// The returned collector is discarded; the call is made only for its effect, and it comes
		// before the scanner is fetched.
		AppPathCollector.getInstance(applicationContext);
		junkScanner = ScannerHolder.getInstance(applicationContext);
		// Both scanners come from the same holder, so the getters here and clearCaches act on
		// state owned by that holder.
		cleanerCore = junkScanner.getCleanScanner();
		socialScanner = junkScanner.getCleanManager();
	}

	/**
	 * No copy is made here; the caller receives whatever CleanScanner.appCacheEntries returns.
	 */
	public List<AppCacheEntry> getAppCaches() {
		return cleanerCore.appCacheEntries();
	}


	/**
	 * getSystemCaches reads residueBeans and getResidues reads adBeans; each set method below
	 * targets the same scanner list as the getter of its name, so change them in pairs.
	 */
	public List<CleanResidueBean> getSystemCaches() {
		return cleanerCore.residueBeans();
	}

	public List<CleanAdBean> getResidues() {
		return cleanerCore.adBeans();
	}

	/**
	 * getAdCaches, getDeepCaches and getLargeFiles all return CleanFileInfo lists, but from three
	 * separate scanner lists: fileInfos, deepFileInfos and largeFileInfos.
	 */
	public List<CleanFileInfo> getAdCaches() {
		return cleanerCore.fileInfos();
	}

	public List<CleanFileInfo> getDeepCaches() {
		return cleanerCore.deepFileInfos();
	}

	public List<CleanBigFolderBean> getSdCardItems() {
		return cleanerCore.bigFolders();
	}

	public List<CleanFileInfo> getLargeFiles() {
		return cleanerCore.largeFileInfos();
	}

	public List<CleanMemoryItem> getSystemFiles() {
		return cleanerCore.memoryItems();
	}

	/**
	 * Each setter writes back into the slot that the getter of the same name reads.
	 */
	public void setAppCaches(List<? extends CleanEntry> entries) {
		// replace receives the live list from the matching getter together with the new entries,
		// which keeps each setter aligned with its getter.
		cleanerCore.replace(cleanerCore.appCacheEntries(), entries);
	}

	public void setSystemCaches(List<? extends CleanEntry> entries) {
		cleanerCore.replace(cleanerCore.residueBeans(), entries);
	}

	public void setResidues(List<? extends CleanEntry> entries) {
		cleanerCore.replace(cleanerCore.adBeans(), entries);
	}

	public void setAdCaches(List<? extends CleanEntry> entries) {
		cleanerCore.replace(cleanerCore.fileInfos(), entries);
	}

	public void setDeepCaches(List<? extends CleanEntry> entries) {
		cleanerCore.replace(cleanerCore.deepFileInfos(), entries);
	}

	public void setLargeFiles(List<? extends CleanEntry> entries) {
		cleanerCore.replace(cleanerCore.largeFileInfos(), entries);
	}

	public void setSystemFiles(List<? extends CleanEntry> entries) {
		cleanerCore.replace(cleanerCore.memoryItems(), entries);
	}

	/**
	 * The WhatsApp scanner is looked up from the deep scan manager on every call rather than being
	 * held in a field here.
	 */
	public WhatsAppCleaner.FileGroups getWhatsAppScan() {
		return socialScanner.getWhatsappScanner().getGroups();
	}

	public FacebookDeepCleanManager.FileGroups getFacebookScan() {
		return socialScanner.getFacebookScanner().getGroups();
	}
    /**
     * The eight entry-list methods pass the caller's list straight to the scanner with no checks,
     * so an empty or null list reaches CleanScanner unchanged.
     */
    public void selectEntries(List<CleanEntry> entries) {
        cleanerCore.selectEntries(entries);
    }

    public void deselectEntries(List<CleanEntry> entries) {
        cleanerCore.deselectEntries(entries);
    }

    public void pinEntries(List<CleanEntry> entries) {
        cleanerCore.pinEntries(entries);
    }

    public void unpinEntries(List<CleanEntry> entries) {
        cleanerCore.unpinEntries(entries);
    }

    public void expandEntries(List<CleanEntry> entries) {
        cleanerCore.expandEntries(entries);
    }

    public void collapseEntries(List<CleanEntry> entries) {
        cleanerCore.collapseEntries(entries);
    }

    public void toggleEntries(List<CleanEntry> entries) {
        cleanerCore.toggleEntries(entries);
    }

    public void removeEntries(List<CleanEntry> entries) {
        cleanerCore.removeEntries(entries);
    }

	/**
	 * Starts at 0 and changes only through setLastUpdated; no scan or clean method in this class
	 * updates it.
	 */
	public long getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(long lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	/**
	 * start and stop go to the holder, while isScanning asks the CleanScanner, so the running
	 * state comes from the core scanner.
	 */
	public void startJunkScan() {
		junkScanner.start();
	}

    public void stopJunkScan() {
        junkScanner.stop();
    }

	public boolean isScanning() {
		return cleanerCore.isRunning();
	}

	/**
	 * Returns the CleanScanner's getProgress value, widened to float.
	 */
	public float getTotalJunkSize() {
		return cleanerCore.getProgress();
	}

	/**
	 * Clear scan results.
	 */
	public void clearCaches() {
		// The deep scanner's WhatsApp and Facebook results are reset first, and then the holder
		// clears the junk results.
		socialScanner.reset();
		junkScanner.clear();
	}

	/**
	 * Start clean.
	 */
	public void cleanJunk() {
		// cleanJunk, cleanBatch and cleanAll all forward to the holder.
		junkScanner.cleanJunk();
	}

    public void cleanBatch() {
        junkScanner.cleanBatch();
    }

    public void cleanAll() {
        junkScanner.cleanAll();
    }

	/**
	 * Resets only the CleanScanner; unlike clearCaches, it leaves the deep scanner and the holder
	 * untouched.
	 */
	public void resetCleanState() {
		cleanerCore.reset();
	}

	public void addAppItem(AppItemInfo appItemInfo) {
		cleanerCore.recordAppItem(appItemInfo);
	}

	public void refreshSelection() {
		cleanerCore.rebuildSelection();
	}

	public void refreshState() {
		cleanerCore.refreshState();
	}


	public void clearSelection() {
		cleanerCore.clearSelection();
	}

	public GroupSelectBox.SelectState getSelectState() {
		return cleanerCore.getSelectState();
	}

	public void addAppCacheItem(AppCacheItem item) {
		cleanerCore.addAppCacheItem(item);
	}

	public void addAppCacheSubItem(AppCacheItem item, CleanSubAppCacheBean subItem) {
		cleanerCore.addAppCacheSubItem(item, subItem);
	}

	public void addResidue(CleanResidueBean bean) {
		cleanerCore.addResidue(bean);
	}

	public void addAd(CleanAdBean bean) {
		cleanerCore.addAd(bean);
	}

	public List<IgnoreBean> getIgnoredAds() {
		return cleanerCore.ignoredAds();
	}

	public List<IgnoreBean> getIgnoredCaches() {
		return cleanerCore.ignoredCaches();
	}

	public List<IgnoreBean> getIgnoredCachePaths() {
		return cleanerCore.ignoredCachePaths();
	}

	public List<IgnoreBean> getIgnoredResidues() {
		return cleanerCore.ignoredResidues();
	}

	/**
	 * Each ignore call and each removeIgnore overload maps to its own scanner method. The overload
	 * used is fixed at compile time from the argument's declared type.
	 */
	public void ignoreCacheApp(IgnoreCacheAppBean bean) {
		cleanerCore.ignoreCacheApp(bean);
	}

	public void ignoreCachePath(IgnoreCachePathBean bean) {
		cleanerCore.ignoreCachePath(bean);
	}

	public void ignoreResidue(IgnoreResidueBean bean) {
		cleanerCore.ignoreResidue(bean);
	}

	public void ignoreAd(IgnoreAdBean bean) {
		cleanerCore.ignoreAd(bean);
	}

	/**
	 * Takes an entry off the ignore list; the next scan finds its files again.
	 */
	public void removeIgnore(IgnoreCacheAppBean bean) {
		cleanerCore.unignoreCacheApp(bean);
	}

	public void removeIgnore(IgnoreCachePathBean bean) {
		cleanerCore.unignoreCachePath(bean);
	}

	public void removeIgnore(IgnoreResidueBean bean) {
		cleanerCore.unignoreResidue(bean);
	}

	public void removeIgnore(IgnoreAdBean bean) {
		cleanerCore.unignoreAd(bean);
	}

}
