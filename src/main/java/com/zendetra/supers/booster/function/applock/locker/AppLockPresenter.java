/*
 * Singleton that connects an AppLockPanel to the lock settings. It shows the panel for a package
 * and checks a typed password or security answer against AppLockManager. On a match it schedules a
 * task 200 ms later that reports the package to LockerServiceManager and ends the unlock. It
 * subscribes to the app event bus for password, switch and dismiss events, and opens the find-back
 * screen from the header. release unregisters it and clears the singleton, so the next getInstance
 * builds a fresh panel.
 */
package com.zendetra.supers.booster.function.applock.locker;

import android.content.Context;
import android.content.Intent;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.SwitchState;
import com.zendetra.supers.booster.function.applock.activity.PasswordFindbackActivity;
import com.zendetra.supers.booster.function.applock.callback.LockStateListener;
import com.zendetra.supers.booster.function.applock.event.LockViewDismissEvent;
import com.zendetra.supers.booster.function.applock.event.PasswordChangedEvent;
import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.applock.model.AppLockSettings;
import com.zendetra.supers.booster.function.applock.view.AppLockPanel;
import com.zendetra.supers.booster.function.applock.view.widget.LockerHeaderView;

class AppLockPresenter implements LockStateListener, LockerHeaderView.LockerHeaderListener {

	private static AppLockPresenter instance = null;

	protected Context context;
	AppLockPanel lockerView;
	private AppLockManager settings;
	/**
	 * Holds the package passed to showLockPage, not typed input; the submit tasks read it, and
	 * clearPasswordInput resets it to empty.
	 */
	String inputPassword = "";
	/**
	 * Starts at construction time, so a forgot-password click within one second of creation is
	 * ignored.
	 */
	private long lastFindbackTime = System.currentTimeMillis();

	private AppLockPresenter(Context context) {
		this.context = context;
		settings = AppLockManager.getInstance();
		lockerView = new AppLockPanel(context);
		lockerView.onChangeListenerSet(this);
		lockerView.setOnHeaderItemClickListener(this);
		settings.loadSecurityInfo();
		// listen for some notification
		BCleanerApplication.getEventBus().register(this);
	}

	public static AppLockPresenter getInstance(Context context) {
		if (instance == null) {
			instance = new AppLockPresenter(context);
		}

		return instance;
	}

	public void showLockPage(String pkg) {
		inputPassword = pkg;
		boolean triggerByOneKey = AppLockSettings.getInstance().isNumberPassword();
		boolean isSettings = isOwnPackage(pkg);
		// hasPwd is true only when both a password and a security question are stored.
		boolean hasPwd = settings.hasPassword() && settings.hasSecurityQuestion();
		lockerView.show(pkg, triggerByOneKey, isSettings, hasPwd);
	}

	public boolean isOwnPackage(String pkg) {
		return context.getPackageName().equals(pkg);
	}

	public boolean isLockViewVisible() {
		return lockerView.isShowing();
	}

	@Override
	public void onVisibilityChanged(boolean hide) {
		// Passes the visibility flag to unlockPackage along with the stored package.
		setLockedScreen(inputPassword, hide);
	}

	/**
	 * Acts only in number-password mode and only once exactly 4 characters are typed. For example,
	 * "123" does nothing; "1234" that equals the stored password schedules PasswordSubmitTask; any
	 * other 4-character input re-shows the panel in input mode.
	 */
	@Override
	public void onPasswordEntered(String pwd) {
		lockerView.onPasswordEntered(pwd);
		boolean triggerByOneKey = AppLockSettings.getInstance().isNumberPassword();
		if (triggerByOneKey) {
			if (pwd.length() == 4) {
				if (pwd.equals(settings.getPassword())) {
					BCleanerApplication.postToMainThreadDelayed(new PasswordSubmitTask(this), 200L);
				} else {
					lockerView.onPanelShown();
					lockerView.onInputModeChanged(true);
				}
			}
		}
	}

	/**
	 * Compares the input with the stored question value only in non-number mode. A match schedules
	 * PasswordSubmitRetryTask and returns true; anything else, including any input in number mode,
	 * re-shows the panel and returns false.
	 */
	@Override
	public boolean checkPassword(String pwd) {
		if (!AppLockSettings.getInstance().isNumberPassword() && pwd.equals(settings.getQuestion())) {
			BCleanerApplication.postToMainThreadDelayed(new PasswordSubmitRetryTask(this), 200L);
			return true;
		} else {
			lockerView.onPanelShown();
			return false;
		}
	}

	/**
	 * The event's password and flag go to unlockPackage as package and hide.
	 */
	public void onEventMainThread(PasswordChangedEvent event) {
		setLockedScreen(event.password, event.enabled);
	}

	/**
	 * Clears the input only when the switch reports disabled.
	 */
	public void onEventMainThread(SwitchState event) {
		if (!event.isEnabled()) {
			clearPasswordInput();
		}
	}

	/**
	 * Clears the input only if the panel is currently showing.
	 */
	public void onEventMainThread(LockViewDismissEvent event) {
		if (lockerView.isShowing()) {
			clearPasswordInput();
		}
	}

	private void setLockedScreen(String pkg, boolean hide) {
		lockerView.unlockPackage(pkg, hide);
	}

	/**
	 * Resets the stored package and tells the panel to end the unlock; the submit tasks call
	 * finishUnlock directly and leave the package in place.
	 */
	public void clearPasswordInput() {
		inputPassword = "";
		lockerView.finishUnlock();
	}

	@Override
	public void onMenuClicked() {
	}

	@Override
	public void onForgotPasswordClicked() {
		long currentTime = System.currentTimeMillis();
		// ignore repeated clicks within one second
		if (currentTime - lastFindbackTime < 1000L) {
			return;
		} else {
			lastFindbackTime = currentTime;
		}
		Intent intent = new Intent(BCleanerApplication.getAppContext(), PasswordFindbackActivity.class);
		intent.addFlags(268435456);
		BCleanerApplication.getAppContext().startActivity(intent);
		clearPasswordInput();
	}

	@Override
	public void onHeaderShowSelected() {
		lockerView.setHeaderVisible(true);
		// Stores header mode 1 for shown; onHeaderHideSelected stores 2.
		AppLockSettings.getInstance().setHeaderMode(1);
	}

	@Override
	public void onHeaderHideSelected() {
		lockerView.setHeaderVisible(false);
		AppLockSettings.getInstance().setHeaderMode(2);
	}

	/**
	 * Unregisters before dropping the singleton, so the old instance stops receiving events, and
	 * resets its panel.
	 */
	public void release() {
		BCleanerApplication.getEventBus().unregister(this);
		lockerView.reset();
		instance = null;
	}

	public String getInputPassword() {
		return inputPassword;
	}


}
