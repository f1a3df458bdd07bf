/*
 * Keeps the current clean stage in one field and posts stage, scan-completion, size and note
 * objects on the application event bus. On each stage change the current time is stored into the
 * stage through setProgress before the stage is posted. Delete-suspend and delete-finish post only
 * when more than 2000 ms have passed since that stage's previous stamp. Each per-category done
 * call marks its JunkScanEvent and posts it; when JunkScanEvent.allDone is true, size tracking
 * stops and the scan-finished stage is posted. Size totals live in CleanSizeKind and
 * JunkSizeCalculator constants and are posted sticky only when they report a change.
 */
package com.zendetra.supers.booster.function.clean;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.clean.event.AppCacheScanDoneEvent;
import com.zendetra.supers.booster.function.clean.event.AppType;
import com.zendetra.supers.booster.function.clean.event.CleanSizeKind;
import com.zendetra.supers.booster.function.clean.event.CleanSource;
import com.zendetra.supers.booster.function.clean.event.CleanStage;
import com.zendetra.supers.booster.function.clean.event.CleanTracker;
import com.zendetra.supers.booster.function.clean.event.DeepCacheScanState;
import com.zendetra.supers.booster.function.clean.event.JunkScanDoneEvent;
import com.zendetra.supers.booster.function.clean.event.JunkScanEvent;
import com.zendetra.supers.booster.function.clean.event.JunkSizeCalculator;
import com.zendetra.supers.booster.function.clean.event.NoteStatus;

public class CleanStateManager {
	/**
	 * Starts as DELETE_FINISH, so before any scan or delete the stage reads as finished deleting.
	 */
	private CleanStage scanState = CleanStage.DELETE_FINISH;
	private static CleanStateManager instance;
	
	private CleanStateManager() {
		
	}
	
	public static CleanStateManager getInstance() {
		if(instance == null) {
			instance = new CleanStateManager();
		}
		return instance;
	}
	
	public CleanStage getScanState() {
		return this.scanState;
	}
	
	public void setScanState(CleanStage scanState) {
		this.scanState = scanState;
	}

	/**
	 * Post scan state event
	 */
	public void onScanStarted() {
		setScanState(CleanStage.SCAN_ING);
		// The timestamp is stored on the stage object itself, so each stage keeps its own
		// last-post time for the delete throttling below.
		scanState.setProgress(System.currentTimeMillis());
		BCleanerApplication.getEventBus().post(this.scanState);
	}
	
	public void onScanFinished() {
		setScanState(CleanStage.SCAN_FINISH);
		scanState.setProgress(System.currentTimeMillis());
		BCleanerApplication.getEventBus().post(this.scanState);	
	}
	
	public void onScanSuspended() {
		setScanState(CleanStage.SCAN_SUSPEND);
		scanState.setProgress(System.currentTimeMillis());
		BCleanerApplication.getEventBus().post(this.scanState);
	}
	
	/**
	 * Post junk scan state event
	 */
	public void onSdCardScanDone() {
		postScanEvent(JunkScanEvent.SDCardScanDoneEvent);
	}
	
	public void onResidueScanDone() {
		postScanEvent(JunkScanEvent.ResidueScanDoneEvent);
	}
	
	public void onSysCacheScanDone() {
		postScanEvent(JunkScanEvent.SysCacheScanDoneEvent);
	}
	
	public void onAppCacheScanDone() {
		postScanEvent(JunkScanEvent.AppCacheScanDoneEvent);
	}
	
	public void onDeepCacheScanDone() {
		// This call does not go through postScanEvent, so it never triggers the all-done check or
		// onScanFinished.
		DeepCacheScanState scanState = DeepCacheScanState.DeepCacheScanDoneEvent;
		scanState.setDone(true);
		BCleanerApplication.getEventBus().post(scanState);
	}
	
	public void postAppType(AppType type) {
		type.setDone(true);
		BCleanerApplication.getEventBus().post(type);
	}
	
	public void onJunkScanDone() {
		// A new event object is created on every call, unlike the shared constants used for the
		// other scan events.
		JunkScanDoneEvent event = new JunkScanDoneEvent();
		event.setDone(true);
		BCleanerApplication.getEventBus().post(event);
	}
	
	public void onAdScanDone() {
		postScanEvent(JunkScanEvent.AdScanDoneEvent);
	}
	
	
	/**
	 * Requires every JunkScanEvent except AppMemoryScanDoneEvent to be done. For example, with one
	 * category still pending, done becomes false and nothing is posted. When all are done, it
	 * posts AppMemoryScanDoneEvent through postScanEvent.
	 */
	public void checkAllScansDone() {
		boolean done = true;
		for(JunkScanEvent scanEvent: JunkScanEvent.values()) {
			if (scanEvent == JunkScanEvent.AppMemoryScanDoneEvent) {
				continue;
			}
			done &= scanEvent.isDone();
		}
		if(done) {
			postScanEvent(JunkScanEvent.AppMemoryScanDoneEvent);
		}
	}
	
	/**
	 * Post cleaning state event
	 */
	public void onDeleteStarted() {
		setScanState(CleanStage.DELETE_ING);
		scanState.setProgress(System.currentTimeMillis());
		BCleanerApplication.getEventBus().post(this.scanState);
	}
	
	public void onDeleteSuspended() {
		setScanState(CleanStage.DELETE_SUSPEND);
		// The stage changes even when nothing is posted. For example, if DELETE_SUSPEND was last
		// stamped at 10000 ms and this runs at 11500 ms, the gap of 1500 ms is not above 2000 ms,
		// so no event is sent.
		if(System.currentTimeMillis() - scanState.getProgress() > 2000) {
			scanState.setProgress(System.currentTimeMillis());
			BCleanerApplication.getEventBus().post(this.scanState);
		}
	}
	
	public void onDeleteFinished() {
		setScanState(CleanStage.DELETE_FINISH);
		if(System.currentTimeMillis() - scanState.getProgress() > 2000) {
			scanState.setProgress(System.currentTimeMillis());
			BCleanerApplication.getEventBus().post(this.scanState);	
		}
	}
	
	/**
	 * The event is marked done and posted first, and only then is the whole set checked.
	 * JunkSizeCalculator.stop and CleanSizeKind.finish run before onScanFinished posts
	 * SCAN_FINISH.
	 */
	private void postScanEvent(JunkScanEvent event) {
		event.setDone(true);
		BCleanerApplication.getEventBus().post(event);
		if(JunkScanEvent.allDone()) {
			JunkSizeCalculator.stop();
			CleanSizeKind.finish();
			
			onScanFinished();
		}else {
			checkAllScansDone();
		}
	}
	
	/**
	 * Post tracker event
	 */
	public void postTracker(CleanTracker tracker) {
		BCleanerApplication.getEventBus().post(tracker);
	}
	
	public void postSource(CleanSource source, String path) {
		// The path is stored on every call, but the event goes out only when isIntervalElapsed is
		// true, so paths set between posts are overwritten.
		source.setPath(path);
		if(source.isIntervalElapsed()) {
			// Decide whether to post notification by pre-condition
			BCleanerApplication.getEventBus().post(source);
		}
	}
	
	/**
	 * Post junk size event
	 */
	public void postSize(CleanSizeKind kind, long size) {
		// postSticky keeps the latest value on the bus, so a subscriber that registers later still
		// receives the current size.
		kind.add(size);
		
		if(kind.isChanged()) {
			BCleanerApplication.getEventBus().postSticky(kind);
		}
	}
	
	/**
	 * Adds the size to both the cache size and the junk size totals.
	 */
	public void addCacheSize(long size) {
		CleanSizeKind cacheSize = CleanSizeKind.CacheSize;
		cacheSize.add(size);
		if(cacheSize.isChanged()) {
			BCleanerApplication.getEventBus().postSticky(cacheSize);
		}
		
		JunkSizeCalculator junkCalculator = JunkSizeCalculator.CacheSize;
		junkCalculator.add(size);
		if(junkCalculator.isChanged()) {
			BCleanerApplication.getEventBus().postSticky(junkCalculator);
		}
	}
	
	/**
	 * The calculator total drops only for deep cache, while addCacheSize always raises it. For
	 * example, subtracting 100 bytes of non-deep cache lowers CleanSizeKind.CacheSize by 100 and
	 * leaves JunkSizeCalculator.CacheSize unchanged.
	 */
	public void subtractCacheSize(long size, boolean isDeepCache) {
		CleanSizeKind cacheSize = CleanSizeKind.CacheSize;
		cacheSize.setSize(cacheSize.getSize() - size);
		if(cacheSize.isChanged()) {
			BCleanerApplication.getEventBus().postSticky(cacheSize);
		}
		
		if(isDeepCache) {
			JunkSizeCalculator willBeScanned = JunkSizeCalculator.CacheSize;
			willBeScanned.setSize(willBeScanned.getSize() - size);
			if(willBeScanned.isChanged()) {
				BCleanerApplication.getEventBus().postSticky(willBeScanned);
			}
		}
	}

	/**
	 * AppCache is finished
	 */
	public void postAppCacheDone(String pkgName, long size) {
		BCleanerApplication.getEventBus().post(new AppCacheScanDoneEvent(pkgName, size));
	}
	
	public void postJunkSize(JunkSizeCalculator calculator, long size) {
		calculator.add(size);
		if(calculator.isChanged()) {
			BCleanerApplication.getEventBus().postSticky(calculator);
		}
	}
	
	public void setJunkSize(JunkSizeCalculator calculator, long size) {
		calculator.setSize(size);
		// Unlike postJunkSize, this posts whether or not isChanged reports a change.
		BCleanerApplication.getEventBus().postSticky(calculator);
	}
	
	/**
	 * Post note status event
	 */
	public void postNote(NoteStatus note) {
		BCleanerApplication.getEventBus().post(note);
	}
	
	/**
	 * Clears the size and scan-event constants only; scanState and DeepCacheScanState keep their
	 * values.
	 */
	public void resetAll() {
		CleanSizeKind.reset();
		JunkSizeCalculator.reset();
		JunkScanEvent.reset();
	}
}
