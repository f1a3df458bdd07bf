/*
 * Delayed runnable that resets the pattern view unless a new touch has started since it was
 * posted.
 */
package com.zendetra.supers.booster.function.applock.view.widget.graphic;

class ResetTask implements Runnable{

	final LockerGraphicPassword password;
	
	ResetTask(LockerGraphicPassword password) {
		this.password = password;
	}
	
	@Override
	public void run() {
		
		if (!password.touching){
			password.resetPattern(false);
		}
		
	}


}
