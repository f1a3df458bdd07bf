/*
 * Turns ACTION_CLOSE_SYSTEM_DIALOGS broadcasts, registered by HomeKeyWatcher, into calls on the
 * owner's HomeKeyListener, chosen by the broadcast's "reason" extra.
 */
package com.zendetra.supers.booster.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

 class CloseDialogReceiver  extends
BroadcastReceiver {
	final HomeKeyWatcher owner;
			CloseDialogReceiver(HomeKeyWatcher owner) {
				this.owner = owner;
			}
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent == null || !intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
					return;
				}
				
				String reason = intent.getStringExtra("reason");
				
				
				// A missing or empty reason is ignored, and so is any reason other than the three
				// matched below.
				if (!TextUtils.isEmpty(reason)) {
					if (reason.equals("homekey")) {
						// owner.listener is read again on every broadcast, so while it is null the
						// key press is dropped.
						if (owner.listener != null) {
							owner.listener.onHomeKeyPressed();
							
						}
						
					}else if (reason.equals("recentapps")) {
						if (owner.listener != null) {
							owner.listener.onRecentAppsKey();
							
						}
					}
					else if (reason.equals("lock")) {
						if (owner.listener != null) {
							owner.listener.onLockKeyPressed();
							
						}
					}

			
				}
			}
}
