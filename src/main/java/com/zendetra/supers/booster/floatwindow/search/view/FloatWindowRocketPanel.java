/*
 * Builds the header panel of the floating search window: logo, app-name label, hide arrow,
 * settings icon and the rocket progress bar. The constructor registers the panel on the event bus
 * and installs a BoostProgressListener as the accessibility-boost callback. It then loads the
 * running apps unless a boost ran recently. A boost starts only after a RocketProgressEvent has
 * arrived and the listener has set boostReady, in either order. Clicks post short delayed tasks,
 * and release must be called to drop the event bus registration.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppContext;
import com.zendetra.supers.booster.floatwindow.FloatPreferences;
import com.zendetra.supers.booster.floatwindow.FloatWindowManager;
import com.zendetra.supers.booster.floatwindow.search.event.RocketProgressEvent;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.BoostProtector;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.log.Loger;

public class FloatWindowRocketPanel implements View.OnClickListener, Releasable {
	private ImageView logoView;
	private TextView labelView;
	FloatWindowRocketView rocketView;
	ImageView arrowView;
	private ImageView settingView;
	private ViewGroup rootView;
	/**
	 * Set by the first RocketProgressEvent and never cleared, so after one boost a later
	 * onRamBoosted alone can start another.
	 */
	private boolean eventReceived;
	/**
	 * Set by BoostProgressListener once the freed RAM size is known; cleared each time a boost
	 * starts.
	 */
	boolean boostReady;
	private FloatPreferences settings;
	final private AppContext strings;
	Context context;
	/**
	 * True when the stored hide_key flag is set; it picks which arrow task a click posts.
	 */
	boolean hidden;

	public FloatWindowRocketPanel(Context context) {
		this.context = context;
		strings = new AppContext(this.context);
		LayoutInflater inflater = LayoutInflater.from(this.context);
		BCleanerApplication.getEventBus().register(this);
		initViews(inflater);
		bindClickListeners();
		// Comes after initViews so that rocketView already exists if the listener fires.
		registerBoostCallback();
	}

	private void registerBoostCallback() {
		BoostManager.getInstance().getAccessibilityBoost().setCallback(new BoostProgressListener(this));
		BoostProtector protector = BoostProtector.getInstance();
		// After a recent boost, loadRunningApps is skipped, so boostReady stays false until
		// onRamBoosted runs.
		if (!protector.isRecentlyBoosted()) {
			BoostManager.getInstance().getAccessibilityBoost().loadRunningApps();
		}
	}

	// Boosting starts only once both the event and the measured RAM size have arrived
	final void startBoost() {
		if (this.eventReceived && this.boostReady) {
			BoostManager.getInstance().setLastMode(5);
			BoostManager.getInstance().getAccessibilityBoost().startBoost();
			// Clearing boostReady means each boost needs a fresh onRamBoosted before another can
			// start.
			this.boostReady = false;
			Loger.d("FloatWindowRocketView", "start boost...");
		}
	}

	private void initViews(LayoutInflater inflater) {
		this.rootView = (ViewGroup) inflater.inflate(R.layout.float_window_rocket_wrapper_view, null);
		this.rocketView = (FloatWindowRocketView) this.rootView.findViewById(R.id.rocket_view_bar);
		this.logoView = (ImageView) this.rootView.findViewById(R.id.logo);
		this.labelView = (TextView) this.rootView.findViewById(R.id.label);
		this.arrowView = (ImageView) this.rootView.findViewById(R.id.arrow);
		this.settingView = (ImageView) this.rootView.findViewById(R.id.setting);
		this.settings = FloatWindowManager.getInstance(this.context).getPreferences();
		this.hidden = this.settings.getBoolean("hide_key", false);
		if (this.hidden) {
			this.arrowView.setImageResource(R.drawable.float_hide_not);
		}
		this.labelView.setText(this.strings.getString(R.string.app_name));
	}

	private void bindClickListeners() {
		this.logoView.setOnClickListener(this);
		this.labelView.setOnClickListener(this);
		this.arrowView.setOnClickListener(this);
		this.settingView.setOnClickListener(this);

	}

	public View getView() {
		return this.rootView;
	}

	/**
	 * Called by the event bus on the main thread; starts the boost at once if the RAM size is
	 * already known.
	 */
	public void onEventMainThread(RocketProgressEvent event) {
		this.eventReceived = true;
		startBoost();
	}

	@Override
	public void onClick(View v) {
		// Logo and label fall through to the shared branch below, which dismisses the window and
		// opens the app; the other views return early after their own handling.
		if (!v.equals(this.logoView)) {
			if (!v.equals(this.labelView)) {
				if (v.equals(this.arrowView)) {
					if (this.hidden) {
						BCleanerApplication.postToMainThreadDelayed(new HideTopIconTask(this), 300L);
						StatisticsReporter.report("float_win_rehide");
					} else {
						BCleanerApplication.postToMainThreadDelayed(new HideNotIconTask(this), 300);
						StatisticsReporter.report("float_win_hide");
					}
					// The unhide animation type is stored as the opposite of hidden, so a hidden
					// panel stores false.
					this.settings.putBoolean("need_hide_animation", true);
					if (this.hidden) {
						this.settings.putBoolean("need_unhide_animation_type", false);
					} else {
						this.settings.putBoolean("need_unhide_animation_type", true);
					}
					// ToggleFloatTask is due at 100 ms, before the 300 ms hide task.
					BCleanerApplication.postToMainThreadDelayed(new ToggleFloatTask(this), 100);
				} else if (v.equals(this.settingView)) {
					StatisticsReporter.report("float_win_set");
					BCleanerApplication.postToMainThreadDelayed(new OpenSettingsTask(this), 100L);
				}
				return;
			}
		}
		StatisticsReporter.report("float_win_pro");
		BCleanerApplication.postToMainThreadDelayed(new RocketDismissRunnable(this), 100L);
	}

	@Override
	public void release() {
		BCleanerApplication.getEventBus().unregister(this);
	}
}
