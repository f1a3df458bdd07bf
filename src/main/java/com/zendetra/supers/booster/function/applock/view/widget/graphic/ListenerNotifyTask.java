/*
 * Delayed runnable that, when run, tells the panel's listener, if one is set, that visibility
 * changed to true.
 */
package com.zendetra.supers.booster.function.applock.view.widget.graphic;

class ListenerNotifyTask implements Runnable{
	
	final LockerGraphicPasswordPanel panel;

	ListenerNotifyTask(LockerGraphicPasswordPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		if (panel.listener != null){
			panel.listener.onVisibilityChanged(true);
		}
		
	}
	

}
