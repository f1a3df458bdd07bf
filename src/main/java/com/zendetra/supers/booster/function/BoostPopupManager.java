/*
 * Singleton that drives two prompts. For the auto-start reminder, checkAutoStart starts
 * AutoStartCountTask, whose result flips autoStartActive; each change posts FunctionStatus, and
 * the time between reminders is kept in SettingsCache. For the junk popup, once junk reaches 100
 * MB, RamCountdownRunnable counts a size up on the shared handler. Separately, tryShowAutoStart
 * starts SignatureCheckTask, which calls countSuspiciousApps in the background. The
 * package-private fields are the state those tasks and the runnable read and write.
 */
package com.zendetra.supers.booster.function;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.event.FunctionStatus;
import com.zendetra.supers.booster.event.StringListBox;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.appmanager.AppStateRegistry;
import com.zendetra.supers.booster.function.appmanager.model.PreinstallRecommend;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.function.clean.event.CleanStage;
import com.zendetra.supers.booster.function.clean.event.JunkSizeCalculator;
import com.zendetra.supers.booster.home.view.CleanEntrance;
import com.zendetra.supers.booster.message.MessageManager;
import com.zendetra.supers.booster.message.model.data.UnreadMsgShowBean;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.device.Machine;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class BoostPopupManager {
	public static boolean boostAlerted;
	private static BoostPopupManager instance;
	static Handler handler = new EmptyHandler();
	CleanEntrance popupWindow;
	public static boolean rabShown;
	int autoStartCount;
	long cleanedBytes;
	Context context;
	boolean finished;
	private boolean autoStartActive = false;
	private boolean autoStartOpened = false;
	boolean autoStartQuerying = false;
	private boolean armed;
	private boolean scanDone;
	private boolean manualClosed;
	private SettingsCache prefs;
	int pendingAppCount = 0;
	boolean clearingInProgress = false;
	int installedAppCount = 0;
	/**
	 * The single ticking runnable; null until ensureUpdateTask runs and again after stopUpdates.
	 */
	Runnable updateTask;

	private BoostPopupManager(Context context) {
		this.context = context.getApplicationContext();
		this.prefs = AppComponents.getInstance().getSettingsCache();
		BCleanerApplication.getEventBus().register(this);
	}

	public static BoostPopupManager initialize(Context context) {
		// Each call builds a new instance, registers it on the event bus and replaces the stored
		// one.
		instance = new BoostPopupManager(context);
		return instance;
	}

	public static BoostPopupManager getInstance() {
		if (instance == null) {
			initialize(BCleanerApplication.getAppContext());
		}
		return instance;
	}

	public void checkAutoStart() {
		// Status is cleared first, so observers see it as inactive even when no query is started.
		this.setAutoStartActive(false);
		this.autoStartCount = 0;
		this.autoStartOpened = false;
		if (AppComponents.getInstance().getConflictSettingsManager().isGranted()) {
			// With no saved pop time the last time is 0, so the first check passes the interval
			// test.
			if (isIntervalElapsed() && !this.autoStartQuerying) {
				this.autoStartQuerying = true;
				new AutoStartCountTask(this).execute(new Void[0]);
			}
		}
	}

	private boolean isIntervalElapsed() {
		long now = System.currentTimeMillis();
		long interval = this.getLastPopTime() + this.getRepeatInterval();
		// Strictly later: after a pop at time T with the one-day default, the check passes only
		// after T plus 86400000 ms.
		return now > interval;
	}

	public boolean isAutoStartActive() {
		return this.autoStartActive;
	}

	public int getAutoStartCount() {
		return this.autoStartCount;
	}

	public void recordPopupShown() {
		// Starting the interval from now delays the next query until that interval has elapsed.
		this.prefs.putLong("key_daily_auto_start_pop_time", System.currentTimeMillis());
		this.setAutoStartActive(false);
	}

	private long getLastPopTime() {
		return this.prefs.getLong("key_daily_auto_start_pop_time", 0L);
	}

	// one day once the user opened the auto-start list, three days otherwise
	public void saveRepeatInterval() {
		// With no apps counted, the previously saved interval is kept; with none saved,
		// getRepeatInterval gives one day.
		if (this.autoStartCount != 0) {
			long interval = this.autoStartOpened ? 86400000L : 259200000L;

			this.prefs.putLong("key_daily_auto_start_pop_time_interval", interval);
		}
	}

	private long getRepeatInterval() {
		return this.prefs.getLong("key_daily_auto_start_pop_time_interval", 86400000L);
	}

	public void onEventMainThread(StringListBox event) {
		// The auto-start list was opened, so the shorter one-day interval is saved when apps were
		// counted.
		this.autoStartOpened = true;
		this.saveRepeatInterval();
	}

	public void resetState() {
		rabShown = false;
		boostAlerted = false;
		manualClosed = false;
		// armed lets JunkSizeCalculator events open the popup, and manualClosed is cleared so
		// those events are no longer ignored.
		armed = true;
		cleanedBytes = 0L;
	}

	public void setPopupView(CleanEntrance popupView) {
		this.popupWindow = popupView;
		// With a view, the task is created here after popupWindow is set, because
		// RamCountdownRunnable reads its text views in its constructor.
		if (popupView == null) {
			this.stopUpdates();
		} else {
			this.ensureUpdateTask();
		}
	}

	public void setProgress(int progress) {
		if (this.popupWindow != null) {
			// Does nothing without a popup; otherwise it forwards the progress to the popup root
			// and clears rabShown.
			this.popupWindow.getRoot().flipToWithDuration(2, progress);
			rabShown = false;
		}
	}

	public void setManualProgress(int progress) {
		this.setProgress(progress);
		// Marked after the progress call, so later junk events no longer open the popup.
		this.manualClosed = true;
	}

	public void onEventMainThread(JunkSizeCalculator event) {
		if (armed && !manualClosed) {
			showPopupIfNeeded();
		}
	}

	public void showPopupIfNeeded() {
		scanDone = true;
		long junkBytes = JunkSizeCalculator.getJunkSize(true);
		// toMegabytes rounds down, so 104857599 bytes give 99 and no popup; rabShown is read here
		// but not set.
		if (toMegabytes(junkBytes) >= 100 && !rabShown && popupWindow != null) {
			startUpdates();
			StatisticsReporter.report("scr_rab_show");
		}
	}

	private void ensureUpdateTask() {
		if (updateTask == null) {
			updateTask = new RamCountdownRunnable(this);
		}
	}

	private void stopUpdates() {
		handler.removeCallbacks(updateTask);
		this.finished = true;
		updateTask = null;
	}

	private void startUpdates() {
		this.ensureUpdateTask();
		if (handler != null) {
			// Removing any queued copy before posting keeps a single tick chain running.
			handler.removeCallbacks(updateTask);
		}

		handler.post(updateTask);
	}

	public void onEventMainThread(CleanStage event) {
		if (event.equals(CleanStage.SCAN_FINISH)) {
			// Lets RamCountdownRunnable stop once its count has reached the junk size.
			this.finished = true;
		} else if (event.equals(CleanStage.DELETE_FINISH)) {
		}

	}

	int toMegabytes(long bytes) {
		// Integer division rounds down: 1572864 bytes (1.5 MB) give 1.
		return (int) (bytes / 1024L / 1024L);
	}

	// returns the value and its unit (B, KB, MB or GB)
	String[] formatSize(long length) {
		long k = 1024L;
		long m = k * 1024L;
		long g = m * 1024L;
		String value = "" + (int) length;
		String unit = "B";
		// Example: 1.5 GB formats as 1.50 and is trimmed to 1.5; 2 GB gives 2.00, trimmed to 2;
		// 1.25 GB stays 1.25. MB and KB values are truncated, so 1536 bytes give 1 KB.
		if (length >= g) {
			float gg = (float) length / (float) g;
			value = String.format(Locale.US, "%.2f", gg);
			if (value.endsWith(".00")) {
				value = String.valueOf((int) gg);
			} else if (value.endsWith("0")) {
				value = String.format(Locale.US, "%.1f", gg);
			}
			unit = "GB";
		} else if (length >= m) {
			value = String.valueOf((int) ((float) length / (float) m));
			unit = "MB";
		} else if (length >= k) {
			value = "" + (int) ((float) length / (float) k);
			unit = "KB";
		}

		return new String[]{value, unit};
	}

	void setAutoStartActive(boolean active) {
		// FunctionStatus is posted only on a real change, so repeated calls with the same value
		// send nothing.
		if (this.autoStartActive != active) {
			this.autoStartActive = active;
			BCleanerApplication.postEvent(new FunctionStatus());
		}
	}

	public boolean tryShowAutoStart() {
		boolean clearing = false;
		// A matching overlay message is removed once found, so it triggers the check only once.
		UnreadMsgShowBean msgShowBean = UnreadMsgShowBean.findValid(MessageManager.getInstance().getOverlayMessages(), 6);
		boolean hasMessage = false;
		if (msgShowBean != null) {
			hasMessage = true;
			MessageManager.getInstance().removeMessage(msgShowBean.getMsgId());
		}

		if (hasMessage && !this.hasClickedDisableTip() && Machine.HAS_SDK_ICS && !Machine.isChinaFourKings()) {
			// Returns true even when a check is already running, without starting a second task.
			if (this.clearingInProgress) {
				clearing = true;
			} else {
				this.clearingInProgress = true;
				new SignatureCheckTask(this).execute(new Void[0]);
				clearing = true;
			}
		}

		return clearing;
	}

	int countSuspiciousApps() {
		// Runs on the background thread of SignatureCheckTask. An exception for a single app skips
		// that app; any other exception returns the size of the list as it stands at that point.
		ArrayList list = new ArrayList();

		try {
			PackageManager packageManager = this.context.getPackageManager();
			ArrayList cacheList = CacheManager.getInstance().getSystemApps();
			PackageInfo systemPkg = packageManager.getPackageInfo("android", 64);

			PackageInfo sysApp;
			// keep the apps that are not signed with the platform key
			for (Object object : cacheList) {
				AppItemInfo app = (AppItemInfo) object;
				try {
					sysApp = packageManager.getPackageInfo(app.getPackageName(), 8256);
					boolean differentSignature = systemPkg.signatures == null || !systemPkg.signatures[0].equals(sysApp.signatures[0]);
					if (differentSignature) {
						list.add(app);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Counts the differently signed apps before the registry filters below;
			// SignatureCheckTask reports this number.
			this.installedAppCount = list.size();
			AppStateRegistry registry = AppStateRegistry.getInstance(this.context);
			registry.loadStates();
			Map states = registry.getStates();
			if (states == null) {
				// Without registry states no app qualifies, so the result is 0.
				list.clear();
			} else {
				// Going from the end lets remove(i) run without shifting entries not yet visited.
				// An app survives only if it is not blocked, has a state, is enabled and its state
				// has type 1.
				for (int i = list.size() - 1; i >= 0; --i) {
					String pkg = ((AppItemInfo) list.get(i)).getPackageName();
					if (registry.isBlocked(pkg) || !states.containsKey(pkg) || !((AppItemInfo) list.get(i)).isEnabled()) {
						list.remove(i);
					} else if (states.containsKey(pkg) && ((PreinstallRecommend) states.get(pkg)).getType() != 1) {
						list.remove(i);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list.size();
	}

	public void markDisableTipClicked() {
		this.prefs.putBoolean("share_key_has_click_disable_tip", true);
	}

	private boolean hasClickedDisableTip() {
		return this.prefs.getBoolean("share_key_has_click_disable_tip", false);
	}
}
