/*
 * Owns the overlay windows of the floating-window feature: the small window, the big window, the
 * search window and a status-bar night view, all added to the system WindowManager. A lazily
 * created singleton holds them, and static wrappers that take a Context forward to it, so the
 * first Context passed is the one used afterwards. FloatWindowMonitor drives it: syncHideKeyState
 * chooses between the night view and the small window, and setMemoryPercent feeds memory readings.
 * The runnables in this package call its remove and replay methods. Preferences keep the window
 * position, the guide flag and the hide-animation flags, and destroy drops the singleton so the
 * next call builds a new one.
 */
package com.zendetra.supers.booster.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.floatwindow.guide.GuideWindow;
import com.zendetra.supers.booster.floatwindow.search.view.SearchWindow;
import com.zendetra.supers.booster.function.boost.MemoryUsageMonitor;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.util.log.Loger;

public class FloatWindowManager {
	/**
	 * Package-visible so the runnables and listeners here can read and write the stored position
	 * and animation flags.
	 */
	FloatPreferences preferences;
	private SearchWindow searchView;
	FloatWindowSmallView smallWindow;
	/**
	 * Only cleared in this class, never created here.
	 */
	FloatWindowBigView bigWindow;

	WindowManager windowManager;
	/**
	 * Built once and kept after the small window is removed, so a later showSmallWindow reuses the
	 * last position instead of reading the preferences again.
	 */
	WindowManager.LayoutParams smallWindowParams;
	WindowManager.LayoutParams bigWindowParams;
	Context context;
	private float density;
	private NightView nightView;
	private WindowManager.LayoutParams nightViewParams;
	Rect bounds = new Rect();
	private final FloatCallback displayListener = new ManagerCallback(this);
	/**
	 * Handles configuration changes forwarded by onConfigurationChanged.
	 */
	private final ScreenChangeListener boostListener = new ScreenSizeListener(this);
	private final SettingsCache settings;

	private FloatWindowManager(Context context) {
		super();
		this.context = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		preferences = new FloatPreferences(context);
		settings = AppComponents.getInstance().getSettingsCache();

		// createNightParams reads the density again when it builds the night view parameters.
		density = context.getResources().getDisplayMetrics().density;
	}

	private static FloatWindowManager instance;

	/**
	 * The first Context given creates the singleton and later ones are ignored: getInstance(b)
	 * after getInstance(a) still works with a.
	 */
	public static FloatWindowManager getInstance(Context context) {
		if (instance == null) {
			instance = new FloatWindowManager(context);
		}
		return instance;
	}

	public FloatPreferences getPreferences() {
		return preferences;
	}

	public static void syncHideKeyState(Context context) {
		getInstance(context).syncHideKey();
	}

	/**
	 * The app preference for hiding the status bar always wins; when it differs from the local
	 * "hide_key" flag it is copied over. Hidden adds the night view and leaves the small window
	 * untouched. Not hidden shows the small window and removes the night view if it is attached.
	 */
	private void syncHideKey() {
		final boolean keyHidden = preferences.getBoolean("hide_key", false);
		final boolean shouldKeyBeHidden = AppComponents.getInstance().getAppPreferences().isStatusBarHidden();

		final boolean hidden;
		if (shouldKeyBeHidden != keyHidden) {
			preferences.putBoolean("hide_key", shouldKeyBeHidden);
			hidden = shouldKeyBeHidden;
		} else {
			hidden = keyHidden;
		}

		if (hidden) {
			toggleNightView(context, true);
		} else {
			showSmallWindow(context);

			if (hasNightView(context)) {
				toggleNightView(context, false);
			}
		}
	}

	public static void showSmallWindow(Context context) {
		getInstance(context).showSmallWindow();
	}

	/**
	 * Creates and adds the small window if absent, snapping it to the left or right screen edge.
	 */
	@SuppressLint("RtlHardcoded")
	private void showSmallWindow() {
		final WindowManager windowManager = getWindowManager();
		final int screenHeight = windowManager.getDefaultDisplay().getHeight();

		// Everything below runs only when no small window exists, so repeated calls add the view
		// once.
		if (smallWindow == null) {
			smallWindow = new FloatWindowSmallView(context);
			// Params are built only the first time. The default position is x 0 and 38% down the
			// screen, for example y 760 on a display 2000 pixels tall.
			if (smallWindowParams == null) {
				smallWindowParams = new WindowManager.LayoutParams();
				smallWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
				smallWindowParams.format = PixelFormat.RGBA_8888;
				smallWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;

				smallWindowParams.width = FloatWindowSmallView.sWindowWidth;
				smallWindowParams.height = FloatWindowSmallView.sWindowHeight;
				smallWindowParams.x = preferences.getInt("float_window_store_param_x_2", 0);
				smallWindowParams.y = preferences.getInt("float_window_store_param_y_2",
						(int) (screenHeight * 0.38));
			}
			smallWindow.setParams(smallWindowParams);

			// Any non-zero x up to the window width, including negative values, snaps to 0; an x
			// of at least the width snaps to the right edge; x 0 stays. With width 100 on a
			// 1080-wide screen, x 60 becomes 0 and x 500 becomes 980.
			if (smallWindowParams.x <= smallWindowParams.width && smallWindowParams.x != 0) { // snap to left edge
				smallWindowParams.x = 0;
				smallWindow.onStringRemoved("createSmallWindow");


			} else if (smallWindowParams.x >= smallWindowParams.width) { // snap to right edge
				smallWindowParams.x = DisplayUtil.screenWidth - smallWindowParams.width;
				smallWindow.onStringSet("createSmallWindow");
			}

			
			
			// The guide is shown once: both the local flag and the shared settings flag are
			// cleared. The guide is placed from the small window's final rectangle, so the
			// snapping above must run first.
			if (preferences.getBoolean("float_guide_need_show", true)) {
				final GuideWindow guideWindow = GuideWindow.getInstance(BCleanerApplication.getAppContext());
				guideWindow.updatePositions(smallWindowParams.x, smallWindowParams.y,
						smallWindowParams.x + smallWindowParams.width, smallWindowParams.y + smallWindowParams.height);
				guideWindow.showBack();
				guideWindow.showFront();
				guideWindow.showAnimated();
				preferences.putBoolean("float_guide_need_show", false);
				settings.putBoolean("float_guide_need_show", false);

				windowManager.addView(smallWindow, smallWindowParams);
			} else {
				windowManager.addView(smallWindow, smallWindowParams);
			}
		}
		// setMemoryPercent measures its 5 s idle fade from this. It is written even when the
		// window already existed.
		preferences.putLong("smallwindow_sleep", System.currentTimeMillis());
	}

	public static FloatWindowSmallView getSmallWindow(Context context) {
		return getInstance(context).getSmallWindowView();
	}

	private FloatWindowSmallView getSmallWindowView() {
		return smallWindow;
	}

	/**
	 * Fades the background from 0 up to the alpha the window currently reports, over 800 ms.
	 * BackgroundAlphaUpdater applies each frame, and BackgroundAlphaAnimatorListener sets the
	 * final value when the fade ends or is cancelled.
	 */
	private void animateSmallWindowAlpha() {
		if (isSmallWindowShown()) {
			final int wantedAlpha = smallWindow.getBackgroundAlpha();
			com.nineoldandroids.animation.ValueAnimator animAlpha = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{0, wantedAlpha});
			animAlpha.setDuration(800L);
			animAlpha.addUpdateListener(new BackgroundAlphaUpdater(this));
			animAlpha.addListener(new BackgroundAlphaAnimatorListener(this, wantedAlpha));
			animAlpha.start();
		}
	}

	/**
	 * True only when the view exists, has params and is attached to a parent, so the listeners
	 * skip a window that was never added or has been removed.
	 */
	final boolean isSmallWindowShown() {
		return smallWindow != null && smallWindowParams != null && smallWindow.getParent() != null;
	}

	public static void animateSmallWindowAlpha(Context context) {
		getInstance(context).animateSmallWindowAlpha();
	}

	/*
	* Replays the hide animation stored in the preferences, if one is pending.
	* */
	public static void playHideAnimation(Context context, boolean hideAnimation) {
		getInstance(context).playHideAnimation(hideAnimation);
	}

	/**
	 * The boolean is only passed to the posted runnable. The stored "need_unhide_animation_type"
	 * flag chooses the runnable: HideAnimationRunnable, which shows the window and saves its
	 * current position, or DelayedMoveTask, which gets the saved x and y. Those default to 0 and
	 * 38% of the screen height.
	 */
	private void playHideAnimation(boolean hideAnimation) {
		final WindowManager windowManager = getWindowManager();
		final int screenHeight = windowManager.getDefaultDisplay().getHeight();

		if (preferences == null) {
			preferences = getInstance(context).getPreferences();
		}
		final boolean needHideAnimation = preferences.getBoolean("need_hide_animation", false);
		Loger.d("FloatWindowBigView", "Manager NEED_HIDE_ANIMATION: " + needHideAnimation);
		if (needHideAnimation) {
			final boolean needHideAnimationType = preferences.getBoolean("need_unhide_animation_type", false);
			Loger.d("FloatWindowBigView", "Manager NEED_HIDE_ANIMATION_TYPE: " + needHideAnimationType);
			if (needHideAnimationType) {
				BCleanerApplication.postToMainThread(new HideAnimationRunnable(this, hideAnimation));
			} else {
				final int x = preferences.getInt("need_hide_animation_x", 0);
				final int y = preferences.getInt("need_hide_animation_y", (int) (screenHeight * 0.38));
				BCleanerApplication.postToMainThread(new DelayedMoveTask(this, x, y, hideAnimation));
			}
		}
	}

	public static void removeSmallWindow(Context context) {
		getInstance(context).removeSmallWindow();
	}

	/**
	 * The reference is cleared only when the view was visible; otherwise it is kept and hasWindows
	 * still reports it. The night view is removed in either case.
	 */
	private void removeSmallWindow() {
		if (smallWindow != null) {
			final WindowManager windowManager = getWindowManager();
			if (smallWindow.getWindowVisibility() == View.VISIBLE) {
				windowManager.removeView(smallWindow);
				smallWindow = null;
			}
		}

		toggleNightView(context, false);
	}

	/**
	 * Creates and shows a search window only when none exists, so removeSearchView must run before
	 * another one can appear.
	 */
	private void showSearchView() {
		if (searchView == null) {
			searchView = new SearchWindow(context, getWindowManager());
			searchView.show();
		}
	}

	public static void removeSearchView(Context context) {
		getInstance(context).removeSearchView();
	}

	private void removeSearchView() {
		if (searchView != null) {
			searchView.hide();
			searchView = null;
		}
	}

	public static void hideSearchView(Context context) {
		getInstance(context).hideSearchView();
	}

	/**
	 * Does not remove the window; it only asks the existing one to update its layout.
	 */
	private void hideSearchView() {
		if (searchView != null) {
			searchView.updateLayout();
		}
	}

	public static void showSearchView(Context context) {
		getInstance(context).showSearchView();
	}

	/**
	 * Runs the manager's screen-change handling for a view that saw the configuration change.
	 */
	public static void onConfigurationChanged(Context context) {
		getInstance(context).boostListener.onScreenChanged(context, true);
	}

	public static void closeSearchView(Context context) {
		removeSearchView(context);
	}

	public static void removeBigWindow(Context context) {
		getInstance(context).removeBigWindow();
	}

	/**
	 * As with the small window, the reference is kept when the view is not visible. The search
	 * view is removed regardless.
	 */
	private void removeBigWindow() {
		if (bigWindow != null && bigWindow.getWindowVisibility() == View.VISIBLE) {
			getWindowManager().removeView(bigWindow);
			bigWindow = null;
		}
		removeSearchView(context);
	}

	public static void setMemoryPercent(Context context, float memPercent) {
		getInstance(context).setMemoryPercent(memPercent);
	}

	/**
	 * The percent text is updated only outside full-screen mode, but the idle check runs either
	 * way. Once 5000 ms have passed since the last showSmallWindow stamp, every call fades the
	 * window again: a stamp at t and a call at t+6000 fades.
	 */
	private void setMemoryPercent(float memPercent) {
		boolean fullScreen = DisplayUtil.isFullScreen();
		if (smallWindow != null && !fullScreen) {
			final FloatWindowSmallTextView percent = (FloatWindowSmallTextView) smallWindow.findViewById(R.id.percent);
			percent.setMemoryPercent(memPercent);
		}

		if (System.currentTimeMillis()
				- preferences.getLong("smallwindow_sleep", 0L) >= 5000L
				&& smallWindow != null)
			smallWindow.fadeToIdleAlpha();
	}

	/**
	 * The used share of memory.
	 */
	public static float getMemoryPercent() {
		return MemoryUsageMonitor.getInstance().getUsedRatio();
	}

	public static boolean hasWindows(Context context) {
		return getInstance(context).hasWindows();
	}

	/**
	 * Counts only the small and search windows; the big and night views are ignored. The monitor
	 * uses this result to decide whether to load the windows.
	 */
	private boolean hasWindows() {
		return smallWindow != null || searchView != null;
	}

	public static boolean hasSearchView(Context context) {
		return getInstance(context).hasSearchView();
	}

	private boolean hasSearchView() {
		return searchView != null;
	}

	public WindowManager getWindowManager() {
		return windowManager;
	}

	public static void toggleNightView(Context context, boolean show) {
		getInstance(context).toggleNightView(show);
	}

	/**
	 * Creates the view and its params before acting, even when hiding. Hiding removes the view
	 * only if it is attached, then drops the reference so the next show builds a new view. Showing
	 * adds it only when it is not visible and sets "hide_used_key"; if the add throws, the error
	 * is printed instead of passed on.
	 */
	private void toggleNightView(boolean show) {
		final WindowManager windowManager = getWindowManager();

		createNightView();
		createNightParams();

		if (nightView != null) {
			if (!show) {
				if (nightView.getParent() != null) {
					windowManager.removeView(nightView);
					nightView = null;
				}
			} else {
				if (windowManager != null && nightViewParams != null && nightView != null
						&& nightView.getWindowVisibility() != View.VISIBLE) {
					try {
						windowManager.addView(nightView, nightViewParams);
						preferences.putBoolean("hide_used_key", true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Built once: a non-focusable overlay anchored at the top right, as tall as the status bar and
	 * 100*density/3 pixels wide, which is 100 px at density 3.
	 */
	@SuppressLint("RtlHardcoded")
	private void createNightParams() {
		if (nightViewParams == null) {
			density = context.getResources().getDisplayMetrics().density;
			nightViewParams = new WindowManager.LayoutParams();
			nightViewParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
			nightViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
					| WindowManager.LayoutParams.FLAG_FULLSCREEN;
			nightViewParams.format = PixelFormat.RGBA_8888;
			nightViewParams.width = (int) (100 * density / 3);
			nightViewParams.height = DisplayUtil.getStatusBarHeight();

			if (DisplayUtil.screenWidth == 0) {
				DisplayUtil.init(context);
			}
			nightViewParams.gravity = Gravity.RIGHT | Gravity.TOP;
		}
	}

	private void createNightView() {
		if (nightView == null) {
			nightView = new NightView(context);
		}
	}

	public static boolean hasNightView(Context context) {
		return getInstance(context).hasNightView();
	}

	/**
	 * Checks for attachment, not just creation: toggleNightView builds the view before deciding,
	 * so a non-null reference alone does not mean it is on screen.
	 */
	private boolean hasNightView() {
		return nightView != null && nightView.getParent() != null;
	}

	public static boolean isSearchViewShown(Context context) {
		return getInstance(context).isSearchViewShown();
	}

	private boolean isSearchViewShown() {
		return hasSearchView(context);
	}

	private void release() {
	}

	/**
	 * Drops the singleton without removing any views; updateWindowState removes the windows before
	 * it calls this.
	 */
	public static void destroy() {
		if (instance != null) {
			instance.release();
			instance = null;
		}
	}
}
