/*
 * Owns a full-screen overlay window that holds a search module and a rocket panel. The constructor
 * registers on the event bus, builds layout params, inflates the container and starts a one-second
 * background animation. show adds the container to the WindowManager once and posts the class name
 * as a StringHolder event. hide releases the modules, removes the view, unregisters the home-key
 * watcher and leaves the bus. A FocusEvent puts focus back on the container.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.StringHolder;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;
import com.zendetra.supers.booster.floatwindow.search.event.FocusEvent;
import com.zendetra.supers.booster.service.HomeKeyWatcher;
import com.zendetra.supers.booster.util.device.Machine;
import com.nineoldandroids.animation.ValueAnimator;

public class SearchWindow {

	public final String			simpleName	= this.getClass().getSimpleName();

	Context						context;
	private WindowManager.LayoutParams	layoutParams;
	private WindowManager		windowManager;
	private boolean				attached;
	ViewGroup					container;
	private ViewGroup			searchAnchor;
	private ViewGroup			rocketAnchor;
	private HomeKeyWatcher		overlayService;
	/**
	 * addModules fills this in the order search, then rocket; hide releases each and then sets the
	 * array to null.
	 */
	private Releasable[]		modules		= new Releasable[2];

	public SearchWindow(Context context, WindowManager windowManager) {
		this.context = context;
		BCleanerApplication.getEventBus().register(this);
		this.windowManager = windowManager;
		this.layoutParams = createLayoutParams();
		initViews();
	}

	private void initViews() {
		container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.float_window_container, null);
		searchAnchor = (ViewGroup) container.findViewById(R.id.search_anchor);
		rocketAnchor = (ViewGroup) container.findViewById(R.id.rocket_anchor);
		// A click on the container that no child consumes removes the whole search view.
		container.setOnClickListener(new SearchClickListener(this));
		container.setEnabled(true);
		// The container needs focus so the key listener set below receives key events.
		container.setFocusable(true);
		container.setFocusableInTouchMode(true);
		container.requestFocus();
		container.setOnKeyListener(new BackKeyListener(this));
		// The watcher receives a HideDelayTask for this window; hide unregisters it.
		overlayService = new HomeKeyWatcher(context, new HideDelayTask(this));
		addModules();
		animateIn();
	}

	private void addModules() {
		HotWordSearchView searchWindow = new HotWordSearchView(context);
		FloatWindowRocketPanel rocketPanel = new FloatWindowRocketPanel(context);
		searchAnchor.addView(searchWindow.createView());
		rocketAnchor.addView(rocketPanel.getView());
		modules[0] = searchWindow;
		modules[1] = rocketPanel;
	}

	public void show() {
		// attached prevents adding the same view to the window manager twice.
		if (!attached) {
			windowManager.addView(container, layoutParams);
			attached = true;
			BCleanerApplication.postEvent(new StringHolder(simpleName));
		}
	}
	
	public void updateLayout() {
		layoutParams = createLayoutParams();
		windowManager.updateViewLayout(container, layoutParams);
	}

	public void hide() {
		// Runs only while attached, so a second call does nothing; modules are released before the
		// container is removed.
		if (attached) {
			for (Releasable releasable : modules) {
				releasable.release();
			}
			modules = null;
			windowManager.removeView(container);
			overlayService.unregister();
			attached = false;
			BCleanerApplication.getEventBus().unregister(this);
		}
	}

	public void onEventMainThread(FocusEvent event) {
		container.requestFocus();
	}

	/**
	 * Width matches the parent, and height is the display height plus the status-bar height; on
	 * KitKat and later the status and navigation bars are made translucent.
	 */
	private WindowManager.LayoutParams createLayoutParams() {
		DisplayUtil.init(context);
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels + DisplayUtil.getStatusBarHeight();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.alpha = 1f;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = screenHeight;
		params.gravity = 0x0051;
		params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		if (Machine.HAS_SDK_KITKAT) {
			params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
			params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
		// ADJUST_NOTHING keeps the window from resizing or panning when the soft keyboard appears.
		params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
		params.format = PixelFormat.TRANSLUCENT;
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		return params;
	}

	private void animateIn() {
		// Animates an int from 0 to 208 over one second; the updater receives this window.
		ValueAnimator animator = ValueAnimator.ofInt(new int[] { 0, 208 });
		animator.addUpdateListener(new BackgroundColorUpdater(this));
		animator.setDuration(1000L);
		animator.start();
	}

}
