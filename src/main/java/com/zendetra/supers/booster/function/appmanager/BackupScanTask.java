/*
 * Scans a backup folder in the background, turning each file that parses as an APK archive into an
 * AppInfo through AppManagerUtils.fillApkInfo, then hands the list to the ScanListener when done.
 */
package com.zendetra.supers.booster.function.appmanager;

import android.content.Context;

import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.function.appmanager.model.AppInfo;
import com.zendetra.supers.booster.util.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BackupScanTask extends AsyncTaskBase<String, List<AppInfo>, List<AppInfo>> {

	private Context context;
	private ScanListener listener;

	public BackupScanTask(Context context) {
		this.context = context;
	}

	@Override
	protected List<AppInfo> doInBackground(String... params) {
		List<AppInfo> appInfo = new ArrayList<AppInfo>();

		if (FileUtil.isFileExist(params[0])) {
			File[] files = FileUtil.listFile(params[0]);
			for (File file : files) {
				AppInfo apk = new AppInfo();
				String filePath = file.getPath();
				if (AppManagerUtils.fillApkInfo(context, filePath, file, apk)) {
					appInfo.add(apk);
				}
			}
		}
		return appInfo;
	}

	@Override
	protected void onPostExecute(List<AppInfo> result) {
		super.onPostExecute(result);
		if (null != listener) {
			listener.onScanFinished(result);
		}
	}

	public void setListener(ScanListener listener) {
		this.listener = listener;
	}

	public interface ScanListener {
		void onScanFinished(List<AppInfo> result);
	}

}
