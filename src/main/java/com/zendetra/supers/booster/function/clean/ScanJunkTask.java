/*
 * The task behind JunkResultHolder.startScan. onPreExecute resets the holder, doInBackground loads
 * running apps using the provider's ignore list, and onPostExecute turns each app into a
 * CleanMemoryItem, sums the sizes, sets the selection state, sorts and signals completion.
 */
package com.zendetra.supers.booster.function.clean;

import android.content.Context;

import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.function.clean.bean.CleanMemoryItem;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;
import com.zendetra.supers.booster.view.GroupSelectBox;

import java.util.Collections;
import java.util.List;

class ScanJunkTask extends AsyncTaskBase<Context, Void, List<RunningAppModel>> {

	final JunkResultHolder holder;

	final MemoryInfoProvider cleaner;

	final JunkResultHolder.ScanFinishListener listener;

	ScanJunkTask(JunkResultHolder junkResultHolder, MemoryInfoProvider cleaner,
				 JunkResultHolder.ScanFinishListener listener) {
		this.holder = junkResultHolder;
		this.cleaner = cleaner;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		holder.scannedItems.clear();
		holder.selectedItems.clear();
		holder.totalSize = 0;
		holder.selectedSize = 0;
		holder.scanned = false;
		// Setting scanning here, before doInBackground, makes startScan refuse new calls until
		// onPostExecute clears it.
		holder.scanning = true;
	}

	@Override
	protected List<RunningAppModel> doInBackground(Context... params) {
		return MemoryInfoProvider.loadRunningApps(params[0], cleaner.getIgnoreList());
	}

	@Override
	protected void onPostExecute(List<RunningAppModel> result) {
		// A null result leaves the empty lists and zero sizes from onPreExecute, but scanned still
		// becomes true and the listener is still called.
		if (result != null) {
			int selectCount = 0;
			for (int i = 0; i < result.size(); ++i) {
				RunningAppModel model = result.get(i);
				CleanMemoryItem item = new CleanMemoryItem(model);
				if (!model.ignore) {
					item.setSelected(true);
					item.setEnabled(true);
					++selectCount;
					// For example, memory 2048 adds 2097152 to both totals, while an ignored app
					// adds only to totalSize.
					holder.selectedSize += model.memory * 1024L;
					holder.selectedItems.add(item);
				} else {
					item.setEnabled(false);
				}
				holder.scannedItems.add(item);
				holder.totalSize += model.memory * 1024L;
			}
			// For example, with 5 apps of which 2 are ignored, selectCount is 3, which is not 5,
			// so the state is MULT_SELECTED. An empty result gives NONE_SELECTED.
			if (selectCount == 0) {
				holder.selectionState = GroupSelectBox.SelectState.NONE_SELECTED;
			} else if (selectCount == result.size()) {
				holder.selectionState = GroupSelectBox.SelectState.ALL_SELECTED;
			} else {
				holder.selectionState = GroupSelectBox.SelectState.MULT_SELECTED;
			}
			if (!holder.scannedItems.isEmpty())
			{
				Collections.sort(holder.scannedItems, holder.itemComparator);
			}
		}
		holder.scanned = true;
		CleanStateManager.getInstance().checkAllScansDone();
		if (listener != null) {
			listener.onScanFinished();
		}
		// Cleared last, after the listener returns, so a startScan called from inside the listener
		// is refused.
		holder.scanning = false;
	}
}
