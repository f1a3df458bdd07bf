/*
 * Deletes every path in the bean's child list through the manager, then the bean's own folder
 * path, but only when FileUtil reports that folder empty.
 */
package com.zendetra.supers.booster.function.clean.delete;

import com.zendetra.supers.booster.function.clean.bean.CleanSubAppCacheBean;
import com.zendetra.supers.booster.util.file.FileUtil;

import java.util.Iterator;

class ApkDeleteRunnable implements Runnable {
	final CleanSubAppCacheBean bean;
	final CleanManager manager;

	ApkDeleteRunnable(CleanManager manager,
			CleanSubAppCacheBean bean) {
		this.manager = manager;
		this.bean = bean;
	}

	@Override
	public void run() {
		// Children are cast to String below, so the child list must hold path strings.
		Iterator iterator = this.bean.getChildList().iterator();
		while (true) {
			if (!iterator.hasNext()) {
				// the folder itself goes only once nothing is left in it
				if (!FileUtil.isEmptyFolder(this.bean.getPath()))
					break;
				this.manager.deletePath(this.bean.getPath());
				break;
			}
			String path = (String) iterator.next();
			this.manager.deletePath(path);
		}
	}
}
