/*
 * After a correct security answer, reports the presenter's stored package to LockerServiceManager
 * as opened and ends the panel's unlock.
 */
package com.zendetra.supers.booster.function.applock.locker;

class PasswordSubmitRetryTask implements Runnable {

	final AppLockPresenter presenter;

	PasswordSubmitRetryTask(AppLockPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		LockerServiceManager.getInstance().onPackageOpened(presenter.inputPassword);
		presenter.lockerView.finishUnlock();
	}
}
