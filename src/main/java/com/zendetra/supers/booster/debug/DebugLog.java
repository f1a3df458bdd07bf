/*
 * Process-wide switch and front end for the on-screen log panel. init creates the single instance,
 * which turns on Loger.DEBUG and posts DebugEnabledEvent. Until then, the public static methods do
 * nothing, and isPanelShowing returns false. showPanel and hidePanel create or drop a LogPanel.
 * postLog hands text to the main thread through LogRunnable, where appendLog adds it only if a
 * panel is attached.
 */
package com.zendetra.supers.booster.debug;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.DebugEnabledEvent;
import com.zendetra.supers.booster.util.log.Loger;

public class DebugLog {
	/**
	 * Stays null until init, and nothing here clears it, so debug mode lasts for the rest of the
	 * process once enabled.
	 */
	private static volatile DebugLog instance;
	private Context context;
	private LogPanel logPanel;

	public static void init() {
		if (!isInitialized()) {
			instance = new DebugLog();
		}
	}

	static DebugLog getInstance() {
		return instance;
	}

	public static boolean isInitialized() {
		return instance != null;
	}

	private DebugLog() {
		context = BCleanerApplication.getAppContext().getApplicationContext();
		Loger.DEBUG = true;
		BCleanerApplication.getEventBus().post(new DebugEnabledEvent());
	}

	public static void showPanel() {
		if (isInitialized()) {
			getInstance().attachPanel();
		}
	}

	private void attachPanel() {
		if (!hasPanel()) {
			logPanel = new LogPanel(context);
			logPanel.show();
		}
	}

	public static void hidePanel() {
		if (isInitialized()) {
			getInstance().detachPanel();
		}
	}

	private void detachPanel() {
		if (hasPanel()) {
			logPanel.hide();
			// Dropping the reference means the next showPanel builds a fresh LogPanel with an
			// empty list and no tag filter.
			logPanel = null;
		}
	}
	
	public static boolean isPanelShowing() {
		return isInitialized() ? getInstance().hasPanel() : false;
	}

	private boolean hasPanel() {
		return logPanel != null;
	}

	public static void postLog(String tag, String text) {
		if (isInitialized()) {
			BCleanerApplication.postToMainThread(new LogRunnable(tag, text));
		}
	}

	final void appendLog(String tag, String text) {
		if (hasPanel()) {
			logPanel.addLog(tag, text);
		}
	}

	public static void setLogTag(String tag) {
		if (isInitialized()) {
			getInstance().applyLogTag(tag);
		}
	}

	private void applyLogTag(String logTag) {
		if (hasPanel()) {
			logPanel.setLogTag(logTag);
		}
	}
}
