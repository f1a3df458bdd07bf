/*
 * Lazily created singleton in front of the app-lock store: LockerItemLoader for locked items and
 * groups, and SecureSettings for the stored secrets. Each load, save, add and remove request is
 * wrapped in a task and queued on one single-thread executor, so tasks run one at a time in the
 * order they were requested. Load tasks post their result to the main looper through mainHandler,
 * and the callback runs there; add and remove tasks post PasswordResetEvent instead. The password
 * and question fields are a cache that only loadSecurityInfo fills.
 */
package com.zendetra.supers.booster.function.applock.model;

import android.os.Handler;
import android.os.Looper;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.database.AppDataStore;
import com.zendetra.supers.booster.function.applock.callback.LockerViewCallback;
import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;
import com.zendetra.supers.booster.function.applock.model.store.LockerItemLoader;
import com.zendetra.supers.booster.function.applock.model.store.SecureSettings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppLockManager {
	/**
	 * Cached secret of type 1, written on the main thread by PasswordInfoCallback; null until the
	 * first load result arrives.
	 */
	String password = null;
	/**
	 * Cached secret of type 2, filled in the same way.
	 */
	String question = null;
	/**
	 * Package-private, like settingsStore and mainHandler, so the task classes read it directly.
	 */
	LockerItemLoader itemDao = null;
	private static AppLockManager instance = null;
	SecureSettings settingsStore = null;
	Handler mainHandler;
	private boolean busy;
	/**
	 * One worker per manager; its queue order keeps a save ahead of any load requested after it.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	private AppLockSettings settings = null;
	
	private AppLockManager() {
		AppDataStore store = AppComponents.getInstance().getAppDataStore();
		this.itemDao = new LockerItemLoader(BCleanerApplication.getAppContext(), store);
		this.settingsStore = new SecureSettings(BCleanerApplication.getAppContext(), store);
		this.mainHandler = new Handler(Looper.getMainLooper());
		this.busy = false;
		settings = AppLockSettings.getInstance();
	}

	/**
	 * Created on first call. After resetInstance, the next call builds a new manager with new
	 * stores and a new executor.
	 */
	public static AppLockManager getInstance() {
		if (instance == null) {
			instance = new AppLockManager();
		}
		return instance;
	}

	public void loadLockerGroup(LockerViewCallback callback) {
		executor.execute(new LoadLockerGroupTask(this, callback));
	}

	public void loadPassword(LockerViewCallback callback) {
		executor.execute(new LoadPasswordTask(this, callback));
	}

	public void savePassword(String email) {
		executor.execute(new SavePasswordTask(this, email));
	}

	private void loadQuestion(int passwordType, LockerViewCallback callback) {
		executor.execute(new LoadQuestionTask(this, passwordType, callback));
	}

	public void saveQuestion(int passwordType, String question) {
		executor.execute(new SaveQuestionTask(this, passwordType, question));
	}

	public void addLockerItems(LockerItem... items) {
		executor.execute(new AddLockerItemsTask(this, items));
	}

	public void removeLockerItems(LockerItem... items) {
		executor.execute(new RemoveLockerItemsTask(this, items));
	}

	public void addLockedPackage(String packageName) {
		executor.execute(new AddLockedPackageTask(this, packageName));
	}

	public void loadLockedItems(LockerViewCallback callback) {
		executor.execute(new LoadLockerItemsTask(this, callback));
	}

	public void checkHasPassword(LockerViewCallback callback) {
		executor.execute(new CheckPasswordTask(this, callback));
	}

	public boolean hasPassword() {
		// Reads the store's second-password flag, not the cached password field.
		return this.settingsStore.hasSecondPassword();
	}

	public void checkHasSecurityQuestion(LockerViewCallback callback) {
		executor.execute(new CheckQuestionTask(this, callback));
	}

	public boolean hasSecurityQuestion() {
		// Reads the store's first-password flag, not the cached question field.
		return this.settingsStore.hasFirstPassword();
	}

	public void loadSecurityInfo() {
		// One callback takes both results and sorts them by type.
		PasswordInfoCallback callback = new PasswordInfoCallback(this);
		// Type 1 is queued before type 2 on the same worker, so its result reaches the main thread
		// first.
		loadQuestion(1, callback);
		loadQuestion(2, callback);
	}

	public String getPassword() {
		return this.password;
	}

	public String getQuestion() {
		return this.question;
	}

	public boolean hasEnteredLocker() {
		return AppComponents.getInstance().getSettingsCache().getBoolean("key_has_enter_app_locker_activity", false);
	}

	public void markEnteredLocker() {
		AppComponents.getInstance().getSettingsCache().putBoolean("key_has_enter_app_locker_activity", true);
	}

	public boolean isBusy() {
		return this.busy;
	}

	public void setBusy(boolean isBusy) {
		this.busy = isBusy;
	}

	public void resetInstance() {
		// Only drops the static reference; tasks already queued still run on the old executor.
		instance = null;
	}

	public boolean hasAnyCredential() {
		return hasPassword() || hasSecurityQuestion();
	}
}
