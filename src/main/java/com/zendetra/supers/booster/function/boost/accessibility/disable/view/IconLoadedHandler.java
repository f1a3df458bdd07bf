/*
 * Handler.Callback that receives DisableItem objects sent by IconLoadTask and starts each one's
 * icon animation on the page.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable.view;

import android.os.Handler;
import android.os.Message;

class IconLoadedHandler implements Handler.Callback {
    final AppsDisableProcessAnimPage act;

    IconLoadedHandler(AppsDisableProcessAnimPage act) {
        this.act = act;
    }

    @Override
	public boolean handleMessage(Message msg) {
		boolean error = false;
		switch (msg.what) {
		case 1: {
			AppsDisableProcessAnimPage.DisableItem item = (AppsDisableProcessAnimPage.DisableItem) msg.obj;
			act.animateIcon(item);
			// Returning true tells Handler the message was handled. Any other what value falls
			// through and returns false.
			error = true;
		} break;
		}

		return error;
	}
}
