/*
 * Keeps toggle-bar notifications 34 and 35 in the status bar and handles clicks on them. The
 * constructor wires up the state sources: event-bus events, a broadcast receiver, settings content
 * observers and an icon renderer callback. Each of these sets pendingState and calls
 * onStartToggle, which builds and posts one or both notifications according to that state and the
 * user's preferences. Click ids arrive in the Bundle passed to onRestoreState; they are delayed
 * 200 ms on uiHandler and dispatched by handleClick. While a ToggleController guide notice shows,
 * nothing is posted; onToggleChanged releases it and reposts.
 */
package com.zendetra.supers.booster.notification.toggle.panel;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.NotificationThemeEvent;
import com.zendetra.supers.booster.event.PopularEvent;
import com.zendetra.supers.booster.event.ZSpeedEvent;
import com.zendetra.supers.booster.function.boost.AppListLoader;
import com.zendetra.supers.booster.guard.AppPreferences;
import com.zendetra.supers.booster.notification.toggle.ProgressIconRenderer;
import com.zendetra.supers.booster.notification.toggle.ToggleBoostController;
import com.zendetra.supers.booster.notification.toggle.ToggleController;
import com.zendetra.supers.booster.notification.toggle.ToggleNotifier;
import com.zendetra.supers.booster.notification.toggle.panel.action.MobileDataController;
import com.zendetra.supers.booster.notification.toggle.panel.action.ToggleActions;
import com.zendetra.supers.booster.notification.toggle.panel.action.ToggleViewBuilder;
import com.zendetra.supers.booster.notification.toggle.panel.base.ToggleBase;
import com.zendetra.supers.booster.notification.toggle.ui.NotificationToggleSettingsActivity;
import com.zendetra.supers.booster.notification.toggle.ui.ToggleBrightSettingActivity;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.QuickClickGuard;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.log.Loger;

public class ToggleNotificationPanel extends ToggleNotifier {
	/**
	 * Guide-notice controller created for this panel; its isShowing blocks onStartToggle, and
	 * onToggleChanged releases it.
	 */
	private final ToggleController manager;

	private AppPreferences toggleSettings;
	private ProgressIconRenderer toggleLoader;

	private ToggleBoostController toggleDialog;

	// 0: 刷新全部，1: 只刷新 34 号通知，2: 只刷新 35 号通知
	int pendingState = 0;
	private ProgressIconRenderer.IconListener toggleListener;
	private BroadcastReceiver stateReceiver = new StateReceiver(this);
	/**
	 * shortClickGuard (limit 1500) screens clicks that launch screens or the boost, and
	 * longClickGuard (limit 500) screens in-place toggles; a click the guard reports as quick is
	 * ignored.
	 */
	private QuickClickGuard shortClickGuard;
	private QuickClickGuard longClickGuard;
	/**
	 * Icon drawn into the notification views; it is seeded by renderCurrent in the constructor and
	 * replaced by ToggleBitmapListener.
	 */
	Bitmap iconBitmap = null;
	/**
	 * The no-arg Handler binds to the looper of the thread that constructs the panel, and delayed
	 * clicks run there.
	 */
	private Handler uiHandler = new Handler();

	public ToggleNotificationPanel(Context context) {
		super(context);
		manager = new ToggleController(context);
		// Lets the controller post its guide notice at once, or subscribe so it can retry later.
		manager.tryStart();
		toggleSettings = AppComponents.getInstance().getAppPreferences();

		// Subscribes this object's onEventMainThread methods.
		BCleanerApplication.getEventBus().register(this);

		toggleListener = new ToggleBitmapListener(this);
		toggleLoader = new ProgressIconRenderer(getContext(), toggleListener);

		// Gives builds made before the renderer's first callback an icon to draw.
		iconBitmap = toggleLoader.renderCurrent();

		getContext().registerReceiver(stateReceiver, ToggleActions.createStateFilter());
		registerSettingObservers();

		shortClickGuard = new QuickClickGuard();
		shortClickGuard.setLimitTime(1500L);
		longClickGuard = new QuickClickGuard();
		longClickGuard.setLimitTime(500L);

		toggleDialog = new ToggleBoostController(getContext());
	}

	private void startOneKeyBoost() {

		toggleDialog.startBoost();

	}

	/**
	 * Reposts with the current pendingState, which onStartToggle resets to 0 after each targeted
	 * refresh.
	 */
	public void onEventMainThread(NotificationThemeEvent event) {
		onStartToggle();
	}

	/**
	 * Full refresh: clears pendingState, cancels both notifications and posts whichever ones the
	 * preferences allow.
	 */
	public void onEventMainThread(ZSpeedEvent event) {
		pendingState = 0;
		onStopToggle();
		onStartToggle();
	}

	/**
	 * With the popular bar enabled, cancels both and reposts them; with it disabled, removes only
	 * notification 35 and leaves 34 in place.
	 */
	public void onEventMainThread(PopularEvent event) {
		if (toggleSettings.isNotificationTogglePopularOn()) {
			pendingState = 0;
			onStopToggle();
			onStartToggle();
		} else {
			cancelNotification(35);
		}
	}

	/**
	 * Refreshes only notification 34, and only while the ZSpeed bar is enabled.
	 */
	public void onEventMainThread(ToggleBase event) {
		if (toggleSettings.isNotificationToggleZSpeedOn()) {
			pendingState = 1;
			onStartToggle();
		}
	}

	public Bitmap getIconBitmap() {
		return iconBitmap;
	}

	/**
	 * 监听亮度模式、移动数据和自动旋转设置的变化。
	 */
	private void registerSettingObservers() {
		// Both observers get a null Handler, so onChange is called directly rather than posted to
		// a looper. One SettingsUriObserver instance watches two URIs, and a change to either
		// targets notification 35.
		BrightnessModeObserver brightnessObserver = new BrightnessModeObserver(
				this, null);
		SettingsUriObserver switchObserver = new SettingsUriObserver(this, null);

		// false means only changes to the exact URI are reported, not to descendant URIs.
		getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), false, brightnessObserver);
		getContext().getContentResolver().registerContentObserver(Settings.Secure.getUriFor("mobile_data"), false, switchObserver);
		getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, switchObserver);
	}

	/**
	 * Builds one toggle-bar notification. style and type go to ToggleViewBuilder, and type also
	 * matters here: with both bars enabled, type 1 gets the initializing ticker and the
	 * transparent icon. Example: with both bars on, type 11 keeps the speed icon and the regular
	 * ticker.
	 */
	public Notification buildNotification(int style, int type) {
		String tickerStr = null;

		// If the ticker lookup throws, tickerText falls back to an empty string.
		try {
			tickerStr = BCleanerApplication.getAppContext().getString(R.string.notification_toggle_notification_ticker);
		} catch (Exception ignore) {
		}

		Notification notification = new Notification();
		notification.icon = R.drawable.notification_common_icon_speed;

		if (null != tickerStr) {
			notification.tickerText = tickerStr;
		} else {
			notification.tickerText = "";
		}

		if (toggleSettings.isNotificationTogglePopularOn() && toggleSettings.isNotificationToggleZSpeedOn()) {
			if (type == 1) {
				notification.tickerText = BCleanerApplication.getAppContext()
						.getString(R.string.notification_toggle_notification_ticker_initializing);
				notification.icon = R.drawable.notification_common_icon_transparent;
			}
		}

		Bitmap bitmap = getIconBitmap();
		notification.contentView = new ToggleViewBuilder(getContext())
				.buildViews(style, type, bitmap);
		// FLAG_NO_CLEAR keeps the notification from being removed by a clear-all.
		notification.flags = Notification.FLAG_NO_CLEAR
				| Notification.FLAG_HIGH_PRIORITY;
		// The largest possible timestamp, which is the value the system sorts by.
		notification.when = Long.MAX_VALUE;

		setNotificationPriority(notification, 2);

		return notification;
	}

	/**
	 * Runs the click 200 ms later on uiHandler, but only while both the ZSpeed bar and the toggle
	 * preference are on; otherwise the click is dropped.
	 */
	private void scheduleClick(int clickId) {
		if (AppComponents.getInstance().getAppPreferences().isNotificationToggleZSpeedOn() && AppComponents.getInstance().getAppPreferences().isNotificationToggle()) {
			uiHandler.postDelayed(new ClickRunnable(clickId), 200);
		}
	}

	/**
	 * Carries one click id to handleClick on uiHandler's thread.
	 */
	private class ClickRunnable implements Runnable {

		private int clickId;

		public ClickRunnable(int clickId) {
			this.clickId = clickId;
		}

		@Override
		public void run() {
			handleClick(clickId);
		}
	}

	/**
	 * Dispatches by click id. Each case passes its own id to its guard, reports the click, then
	 * acts. Report numbers are the id minus 9: 10 gives 1, 13 gives 4 and 21 gives 12. Ids outside
	 * 10 to 21 do nothing.
	 */
	private void handleClick(int clickId) {

        switch (clickId) {
            case 10:
                if (!shortClickGuard.isQuickClick(10)) {
                    reportClick(1);

                    BCleanerApplication.openApp(getContext());
                    ToggleActions.collapseStatusBar(getContext());
                }
                break;
            case 11:
                if (!shortClickGuard.isQuickClick(11)) {
                    reportClick(2);

                    ToggleActions.collapseStatusBar(getContext());

                    startOneKeyBoost();

                }
                break;
            case 12:
                if (!shortClickGuard.isQuickClick(12)) {
                    reportClick(3);

                    // Loads the running apps; BoostResultCallback then chooses the CPU scan
                    // animation.
                    AppListLoader appListLoader = new AppListLoader(getContext());
                    appListLoader.setListener(new BoostResultCallback(this));
                    appListLoader.startLoad();

                    ToggleActions.collapseStatusBar(getContext());
                }
                break;
            case 13:
                if (!longClickGuard.isQuickClick(13)) {
                    reportClick(4);
                    ToggleActions.toggleFlashlight(getContext());
                    // pendingState 1 reposts only notification 34 after the flashlight toggle.
                    pendingState = 1;
                    onStartToggle();
                }
                break;
            case 14:
                if (!shortClickGuard.isQuickClick(14)) {
                    reportClick(5);
                    // Matched device models get the system display settings and all others get
                    // ToggleBrightSettingActivity; launch failures are swallowed and the status
                    // bar still collapses.
                    if (Machine.isSamsungGTI8552() || Machine.isZteBrand()) {
                        Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            getContext().startActivity(intent);
                        } catch (Exception e) {
                        }
                        ToggleActions.collapseStatusBar(getContext());
                    } else {
                        Intent intent = new Intent(getContext(), ToggleBrightSettingActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            getContext().startActivity(intent);
                        } catch (Exception ignored) {
                        }

                        ToggleActions.collapseStatusBar(getContext());
                    }

                }
                break;
            case 15:

                if (!shortClickGuard.isQuickClick(15)) {
                    reportClick(6);
                    Intent intent = new Intent();
                    intent.setClass(getContext(), NotificationToggleSettingsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A failed launch is only logged; the status bar is collapsed either way.
                    try {
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        Loger.i("NEW_NOTIFICATION_TOGGLE", e.toString());
                    }

                    ToggleActions.collapseStatusBar(getContext());
                }
                break;
            case 16:
                if (!longClickGuard.isQuickClick(16)) {
                    reportClick(7);
                    ToggleActions.toggleWifi(getContext());
                }
                break;
            case 17:
                if (!longClickGuard.isQuickClick(17)) {
                    reportClick(8);
                    // From Lollipop on, the status bar collapses and a settings activity parsed
                    // from an intent URI is launched, with failures ignored; earlier releases
                    // switch mobile data directly through MobileDataController.
                    if (Machine.HAS_SDK_LOLLIPOP) {
                        ToggleActions.collapseStatusBar(getContext());
                        String cmd = "#Intent;action=android.intent.action.MAIN;category=com.android.settings.SHORTCUT;launchFlags=0x200000;component=com.android.settings/.Settings%24DataUsageSummaryActivity;end";
                        try {
                            Intent toggleSwitch = Intent.parseUri(cmd, 0);
                            // NEW_TASK lets startActivity work from a non-Activity context;
                            // setFlags also overwrites the launchFlags parsed from the URI.
                            toggleSwitch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getContext().startActivity(toggleSwitch);
                        } catch (Exception e) {
                            e.toString();
                        }
                    } else {
                        MobileDataController m = new MobileDataController(getContext());
                        m.toggleMobileData();
                    }
                }
                break;
            case 18:
                if (!shortClickGuard.isQuickClick(18)) {
                    reportClick(9);
                    ToggleActions.openCamera(getContext());
                }
                break;
            case 19:
                if (!shortClickGuard.isQuickClick(19)) {
                    reportClick(10);
                    ToggleActions.openCalculator(getContext());
                }
                break;

            case 20:
                if (!longClickGuard.isQuickClick(20)) {
                    reportClick(11);

                    try {
                        // Reads auto-rotation and writes the opposite, so 1 becomes 0 and any
                        // other value becomes 1. A missing setting throws SettingNotFoundException
                        // and skips the write. The SettingsUriObserver on this URI then reposts
                        // notification 35.
                        ContentResolver contentResolver = getContext().getContentResolver();
                        boolean enable = false;
                        if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {
                            enable = true;
                        }
                        Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
                        Settings.System.putInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, enable ? 0 : 1);

                    } catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 21:
                if (!longClickGuard.isQuickClick(21)) {
                    reportClick(12);
                    ToggleActions.cycleRingerMode(getContext());

                }
                break;
        }

    }

	@Override
	public void onRestoreState(Bundle data) {
		if (null != data) {
			scheduleClick(data.getInt("extra_key_which_click"));
		}
	}

	@Override
	public void onStartToggle() {
		if (manager.isShowing()) {
			return;
		}

		if (!AppComponents.getInstance().getAppPreferences().isNotificationToggle()) {
			pendingState = 0;
			return;
		}

		if (pendingState == 1) {
			pendingState = 0;
			if (AppComponents.getInstance().getAppPreferences().isNotificationToggleZSpeedOn()) {
				postNotification(buildNotification(toggleSettings.getNotificationToggleTheme(),
						11), 34);
			}
			return;
		}

		if (pendingState == 2) {
			pendingState = 0;
			if (AppComponents.getInstance().getAppPreferences().isNotificationTogglePopularOn()) {
				postNotification(buildNotification(toggleSettings.getNotificationToggleTheme(),
						1), 35);
			}
			return;
		}

		// With both bars on, 35 is built with type 1 and 34 with type 11, and both are posted in
		// one call.
		if (toggleSettings.isNotificationTogglePopularOn() && toggleSettings.isNotificationToggleZSpeedOn()) {
			postNotifications(new Notification[] {
					buildNotification(toggleSettings.getNotificationToggleTheme(), 1),
					buildNotification(toggleSettings.getNotificationToggleTheme(), 11) },
					new int[] { 35,
							34 });
		} else if (toggleSettings.isNotificationTogglePopularOn()) {
			postNotification(buildNotification(toggleSettings.getNotificationToggleTheme(), 1),
					35);
		} else if (toggleSettings.isNotificationToggleZSpeedOn()) {
			postNotification(buildNotification(toggleSettings.getNotificationToggleTheme(),
					11), 34);
		}
	}

	@Override
	public void onStopToggle() {
		// Cancels both ids together and leaves pendingState unchanged.
		int[] ids = { 35,
				34 };
		cancelNotifications(ids);
	}

	@Override
	public void onToggleChanged() {
		manager.release();
		onStartToggle();
	}

	/**
	 * Sends operation tog_fun_cli with the button number as a string tab; for example,
	 * reportClick(4) for the flashlight sets tab to "4".
	 */
	private void reportClick(int id) {
		StatisticsBean bean = StatisticsBean.create();

		bean.operationId = "tog_fun_cli";
		bean.tab = "" + id;

		StatisticsReporter.report(bean);
	}

}
