/*
 * Copies the installed APK of each chosen app into StoragePaths.DEFAULT_BACKUP_DIR in the
 * background, showing progress in bound views and passing the list of backed-up apps to a
 * BackupListener. bindViews and setListener must both be called before the task runs, because
 * completion reads the count view and the listener directly. The list given to execute should be
 * the same one passed to the constructor, since progress indices are looked up in the
 * constructor's list.
 */
package com.zendetra.supers.booster.function.appmanager;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendetra.supers.booster.application.StoragePaths;
import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.function.appmanager.model.AppItem;
import com.zendetra.supers.booster.function.appmanager.view.ToastCode;
import com.zendetra.supers.booster.function.appmanager.view.ToastManager;
import com.zendetra.supers.booster.util.StorageUtil;
import com.zendetra.supers.booster.util.file.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BackupTask extends AsyncTaskBase<List<AppItem>, Integer, List<AppItem>> {

	private Context context;
	private List<AppItem> apps;
	private WeakReference<TextView> nameView;
	private WeakReference<TextView> countView;
	private WeakReference<ProgressBar> progressBar;

	private BackupListener listener;

	public BackupTask(Context c, List<AppItem> list) {
		context = c;
		apps = list;
	}

	@Override
	protected List<AppItem> doInBackground(List<AppItem>... params) {
		// Progress i is published before item i is copied, so the views show the app currently
		// being backed up.
		int max = params[0].size();
		List<AppItem> applost = new ArrayList<AppItem>();
		for (int i = 0; i < max; i++) {
			if (isCancelled()) {
				break;
			}
			publishProgress(i);
			if (params[0].isEmpty()) {
				break;
			}
			AppItem appinfo = null;
			try{
				appinfo = params[0].get(i);
			}catch (Exception e){
				e.printStackTrace();
				continue;
			}
			String oldPath = FileUtil.getApkPath(context, appinfo.getPackageName());
			File file = new File(oldPath);
			// The copy goes to a .temp name and is renamed only on success, so a partial copy
			// never carries the .apk name; a failed copy's temp file is deleted.
			String tempPath = StoragePaths.DEFAULT_BACKUP_DIR + appinfo.getPackageName() + ".temp";
			boolean result = FileUtil.copyFile(oldPath, tempPath);
			String newPath = StoragePaths.DEFAULT_BACKUP_DIR + appinfo.getPackageName() + ".apk";

			if (result) {
				FileUtil.renameFile(tempPath, newPath);
				applost.add(appinfo);
			} else {
				FileUtil.deleteFile(tempPath);
				StorageUtil.SDCardInfo info = StorageUtil.getSDCardInfo(context);
				// After a failed copy, if the SD card is available and has room for the APK, the
				// loop moves on to the next app. Otherwise insufficient storage is reported and
				// the apps backed up so far are returned.
				if (StorageUtil.isSDCardAvailable() && info.mFree >= file.length() ) {

				} else {
					ToastManager.showToast(context, ToastCode.ZTOAST_COMMON_INSUFFICIENT_STORAGE);
					return applost;
				}
			}
		}
		return applost;
	}

	@Override
	protected void onPostExecute(List<AppItem> applost) {
		super.onPostExecute(applost);
		// At the end the bar and the count jump to the full size, for example 5 / 5 for five apps.
		ProgressBar bar = progressBar == null ? null : progressBar.get();
		if (bar != null) {
			bar.setProgress(apps.size());
		}
		countView.get().setText(apps.size() + " / " + apps.size());
		listener.onBackupFinished(applost);
	}

	@Override
	protected void onCancelled(List<AppItem> applost) {

	}

	@Override
	protected void onProgressUpdate(Integer... values) {
			updateProgress(values);
	}

	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
		if (apps.isEmpty()) {
			return;
		}
		int now = values[0];
		int max = apps.size();
		// An index past the end of the constructor's list is ignored.
		if (now < apps.size()) {
			String fileName = apps.get(now).getSource().getAppName();
			nameView.get().setText(fileName);
			countView.get().setText(now + " / " + max);
			ProgressBar bar = progressBar == null ? null : progressBar.get();
			if (bar != null) {
				bar.setProgress(now);
			}
		}
	}

	/**
	 * Views must come in the order name TextView, count TextView, ProgressBar. The bar is optional
	 * and its max is set to the number of apps; weak references let the views be released if the
	 * screen goes away.
	 */
	public void bindViews(View... views) {
		nameView = new WeakReference<TextView>((TextView) views[0]);
		countView = new WeakReference<TextView>((TextView) views[1]);
		ProgressBar bar = (ProgressBar) views[2];
		if (null != bar) {
			bar.setMax(apps.size());
			progressBar = new WeakReference<ProgressBar>(bar);
		}
	}

	public void setListener(BackupListener listener) {
		this.listener = listener;
	}

	public interface BackupListener {
		void onBackupFinished(List<AppItem> apps);
	}

}
