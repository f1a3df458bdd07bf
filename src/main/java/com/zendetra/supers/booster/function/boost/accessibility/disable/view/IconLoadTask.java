/*
 * Runnable that loads an app's icon by package name into the DisableItem. It then sends the item
 * to act.handler as message 1, so IconLoadedHandler animates it on the handler's thread.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable.view;

import android.os.Message;

import com.zendetra.supers.booster.util.AppUtils;

class IconLoadTask implements Runnable {
    
    final AppsDisableProcessAnimPage act;
    final AppsDisableProcessAnimPage.DisableItem item;

    IconLoadTask(AppsDisableProcessAnimPage act, AppsDisableProcessAnimPage.DisableItem item) {
        this.act = act;
        this.item = item;
    }

    @Override
	public void run() {
		item.icon = AppUtils.getIconByPkgname(act.context,
				item.packageName);
		// A what of 1 is the only code IconLoadedHandler acts on.
		Message.obtain(act.handler, 1, item).sendToTarget();
	}
}
