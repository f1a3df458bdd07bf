/*
 * Registers a CloseDialogReceiver for ACTION_CLOSE_SYSTEM_DIALOGS on the given context at
 * construction, so watching starts at once. unregister removes it and clears the field, so later
 * calls do nothing.
 */
package com.zendetra.supers.booster.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyWatcher  {
	private BroadcastReceiver receiver = null;
	private Context context = null;
	/**
	 * Package-private so CloseDialogReceiver can read it on each broadcast.
	 */
	HomeKeyListener listener = null;

	public HomeKeyWatcher(Context context, HomeKeyListener listener) {
		this.context = context;
		this.listener = listener;
		if (receiver == null) {
			receiver = new CloseDialogReceiver(this);
		}
		context.registerReceiver(receiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public void unregister(){
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			 receiver = null;	
		}
		
	}
	
}
