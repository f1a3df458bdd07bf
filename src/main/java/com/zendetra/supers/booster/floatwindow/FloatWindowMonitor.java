/*
 * Keeps the floating windows in step with what is in front on the screen. Event handlers on the
 * event bus update frontPackage, isHome and screenOn, and a 2-second TimerLoop on the main looper
 * re-runs updateFloatWindowByFront while the screen is on. updateWindowState switches the whole
 * feature from the float view preference. When it is on, the handler is subscribed and ticking
 * starts; when off, everything is unsubscribed and stopped, the windows are removed and the
 * manager is destroyed. If app components are not ready at construction, the first update waits
 * for the initialization event.
 */
package com.zendetra.supers.booster.floatwindow;

import android.content.Context;
import android.os.Looper;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.TimerLoop;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.floatwindow.blackhole.BlackHoleManager;
import com.zendetra.supers.booster.floatwindow.guide.GuideWindow;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.log.Loger;

public class FloatWindowMonitor implements TimerLoop.TickListener {
	static final String TAG = FloatWindowMonitor.class.getSimpleName();
	final TimerLoop ticker;
	String frontPackage;
	boolean isHome;
	private Context context;
	boolean screenOn;
	/**
	 * Subscribed only while the float view is on, whereas boostHandler stays subscribed from
	 * construction until stop.
	 */
	private final Object monitorHandler = new MonitorEventHandler(this);
	private final Object boostHandler = new BoostStateEventHandler(this);

	public FloatWindowMonitor(Context context) {
		super();
		this.context = context.getApplicationContext();

		ticker = new TimerLoop(Looper.getMainLooper(), 2000L);
		ticker.addListener(this);
		
		screenOn = AppUtils.isScreenOn(this.context);
		
		BCleanerApplication.getEventBus().register(boostHandler);

		// updateWindowState reads AppComponents preferences, so until they are ready the first
		// update is deferred to InitialBoostEventHandler.
		if (AppComponents.getInstance() == null || !AppComponents.getInstance().isInitialized()) {
			BCleanerApplication.getEventBus().register(new InitialBoostEventHandler(this));
		} else {
			updateWindowState();
		}
	}

	public void stop() {
		BCleanerApplication.getEventBus().unregister(boostHandler);
		// The check is needed because monitorHandler is never registered if the float view was
		// off.
		if (BCleanerApplication.getEventBus().isRegistered(monitorHandler)) {
			BCleanerApplication.getEventBus().unregister(monitorHandler);
		}

		ticker.stop();
	}

	final void updateWindowState() {
		if (AppComponents.getInstance().getAppPreferences().isFloatViewOn()) {
			updateFloatWindowByFront();

			if (!BCleanerApplication.getEventBus().isRegistered(monitorHandler)) {
				BCleanerApplication.getEventBus().register(monitorHandler);
			}

			// The ticker starts only with the screen on; MonitorEventHandler starts and stops it
			// when the screen state changes.
			if (screenOn) {
				ticker.start();
			}
		} else {
			if (BCleanerApplication.getEventBus().isRegistered(monitorHandler)) {
				BCleanerApplication.getEventBus().unregister(monitorHandler);
			}

			ticker.stop();

			removeWindows();

			FloatWindowManager.destroy();
		}
	}

	public static void hideAllWindows(Context context) {
		hideAllWindows(context, true);
	}

	/**
	 * With hideSearchView false only the black hole and guide windows are cleared, and the small
	 * window and search view stay.
	 */
	public static void hideAllWindows(Context context, boolean hideSearchView) {
		BlackHoleManager.getInstance(context).destroy();
		GuideWindow.getInstance(context).hideAll();
		if (hideSearchView) {
			FloatWindowManager.removeSmallWindow(context);
			FloatWindowManager.closeSearchView(context);
		}
	}

	final void updateFloatWindowByFront() {
		// Also makes ticks and events that arrive before initialization, or after the feature is
		// turned off, do nothing.
		if (!(AppComponents.getInstance().isInitialized() && AppComponents.getInstance().getAppPreferences().isFloatViewOn())) {
			return;
		}

		final boolean desktopOnly = DisplayUtil.isDesktopOnly();
		final boolean isHome = isHome();
		Loger.d(TAG, "isHome: " + isHome);

		// Order matters. The app's own package in front beats home. The desktop-only branch must
		// come before the last one, or the windows would reload over other apps.
		if (isOwnAppFront()) {
			hideAllWindows(context);
		} else if (isHome && !FloatWindowManager.hasWindows(context)) { //load window
			FloatWindowManager.syncHideKeyState(context);
			FloatWindowManager.animateSmallWindowAlpha(context);
		} else if (isHome && FloatWindowManager.hasWindows(context)) {
			// While the search view is open, memory updates are skipped, and so is the idle fade
			// in setMemoryPercent.
			if (!FloatWindowManager.isSearchViewShown(context)) {
				FloatWindowManager.setMemoryPercent(context, FloatWindowManager.getMemoryPercent());
			}
		} else if (desktopOnly && !isHome) {
			if (FloatWindowManager.hasWindows(context)) {
				FloatWindowManager.removeSmallWindow(context);
				FloatWindowManager.closeSearchView(context);
			} else if (FloatWindowManager.hasNightView(context)) {
				FloatWindowManager.toggleNightView(context, false);
			}
			hideAllWindows(context, false);
		} else if (!isHome && !FloatWindowManager.hasWindows(context)) { // load window
			FloatWindowManager.syncHideKeyState(context);
			FloatWindowManager.animateSmallWindowAlpha(context);
		}
	}

	private void removeWindows() {
		if (FloatWindowManager.hasWindows(context)) {
			FloatWindowManager.removeSmallWindow(context);
			FloatWindowManager.closeSearchView(context);
		}
	}

	/**
	 * frontPackage takes this value from package events and also from every StringHolder event
	 * that does not name the search window.
	 */
	private boolean isOwnAppFront() {
		return ("com.zendetra.supers.booster".equals(frontPackage));
	}

	private boolean isHome() {
		return isHome;
	}

	@Override
	public void onTick(long millis) {
		updateFloatWindowByFront();
	}
}
