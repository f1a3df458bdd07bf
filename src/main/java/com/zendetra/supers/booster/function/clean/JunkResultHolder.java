/*
 * A process-wide holder for the running-app memory scan. startScan creates a ScanJunkTask that
 * resets the package-visible fields, loads running apps, and on completion fills the item lists,
 * byte totals and selection state before calling the listener. The scanning flag blocks a second
 * start while a task is active, and no scan starts while the memory-junk setting is off.
 */
package com.zendetra.supers.booster.function.clean;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.clean.bean.CleanMemoryItem;
import com.zendetra.supers.booster.guard.AppPreferences;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;
import com.zendetra.supers.booster.view.GroupSelectBox;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class JunkResultHolder {
	public interface ScanFinishListener {
		public void onScanFinished();
	}

	private Context context = null;

	/**
	 * scannedItems holds every app, with ignored ones disabled; selectedItems holds only the
	 * non-ignored ones. ScanJunkTask writes both lists directly.
	 */
	ArrayList<CleanMemoryItem> scannedItems = null;
	GroupSelectBox.SelectState selectionState = null;
	/**
	 * Both totals are in bytes, because ScanJunkTask multiplies each model's memory by 1024.
	 */
	long totalSize = 0L;
	long selectedSize = 0L;
	boolean scanned = false;
	List<CleanMemoryItem> selectedItems = null;
	boolean scanning = false;
	private AppPreferences settings;

	Comparator<CleanMemoryItem> itemComparator = new JunkItemComparator(this);
	
	private static JunkResultHolder instance = null;

	private JunkResultHolder() {
		context = BCleanerApplication.getAppContext();
		scannedItems = new ArrayList<CleanMemoryItem>();
		selectedItems = new ArrayList<CleanMemoryItem>();
		selectionState = GroupSelectBox.SelectState.NONE_SELECTED;
		settings = AppComponents.getInstance().getAppPreferences();
	}

	public static JunkResultHolder getInstance() {
		if(instance == null) {
			instance = new JunkResultHolder();
		}
		return instance;
	}

	public void startScan(ScanFinishListener finishListener) {
		// scanning is set in the task's onPreExecute, so a call made after execute returns here.
		// In that case, and when the setting is off, the listener is never called.
		if (scanning || !isScanEnabled()) {
			return;
		}
		final MemoryInfoProvider cleaner = MemoryInfoProvider.getInstance(context);
		final ScanJunkTask scanJunkTask = new ScanJunkTask(this, cleaner, finishListener);
		// The context passed here becomes params[0] in ScanJunkTask.doInBackground.
		scanJunkTask.execute(context);
	}

	public ArrayList<CleanMemoryItem> getScannedItems() {
		return scannedItems;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public long getSelectedSize() {
		return selectedSize;
	}

	public boolean hasSelection() {
		// Also true before any scan has run, because the constructor starts the state at
		// NONE_SELECTED.
		return selectionState != GroupSelectBox.SelectState.NONE_SELECTED;
	}

	public GroupSelectBox.SelectState getSelectionState() {
		return selectionState;
	}

	public boolean isScanEnabled() {
		// Read on every call, so a change to the setting takes effect at the next startScan.
		return settings.isScanMemoryJunk();
	}

}
