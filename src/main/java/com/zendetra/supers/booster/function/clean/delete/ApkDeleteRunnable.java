package com.zendetra.supers.booster.function.clean.delete;

import com.zendetra.supers.booster.function.clean.bean.CleanSubAppCacheBean;
import com.zendetra.supers.booster.util.file.FileUtil;

import java.util.Iterator;

/**
 * Deletes each child path in list order, once per entry, duplicates included.
 */
class ApkDeleteRunnable implements Runnable {
	final CleanSubAppCacheBean bean;
	final CleanManager manager;

	ApkDeleteRunnable(CleanManager paramCleanManager,
			CleanSubAppCacheBean paramCleanSubAppCacheBean) {
		this.manager = paramCleanManager;
		this.bean = paramCleanSubAppCacheBean;
	}

	@Override
	public void run() {
		Iterator localIterator = this.bean.getChildList().iterator();
		while (true) {
			if (!localIterator.hasNext()) {
				// the folder itself goes only once nothing is left in it
				if (!FileUtil.isEmptyFolder(this.bean.getPath()))
					break;
				this.manager.deletePath(this.bean.getPath());
				break;
			}
			String str = (String) localIterator.next();
			this.manager.deletePath(str);
		}
	}
}
