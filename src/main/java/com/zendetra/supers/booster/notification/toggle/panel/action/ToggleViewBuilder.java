/*
 * Builds the RemoteViews content for the toggle notification as one of two pages, selected by
 * whichView (1 or 11). For a page it first sets each slot's icon from a theme's resources and live
 * device state, then binds every slot to a PendingIntent that sends GuardService a command whose
 * extras name the clicked button. Page one shows Wi-Fi, mobile data, two fixed icons, auto-rotate
 * and ringer mode; page two shows a fixed icon, CPU, cooler, flashlight, auto-brightness and
 * mobile data. Each build inflates a fresh view, so only the stored context carries over between
 * builds.
 */
package com.zendetra.supers.booster.notification.toggle.panel.action;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.RemoteViews;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.cpu.CpuProblemManager;
import com.zendetra.supers.booster.notification.toggle.FlashlightController;
import com.zendetra.supers.booster.notification.toggle.panel.theme.ToggleTheme;
import com.zendetra.supers.booster.notification.toggle.ui.ToggleThemes;
import com.zendetra.supers.booster.service.GuardService;
import com.zendetra.supers.booster.util.NetworkUtil;

public class ToggleViewBuilder {

	/**
	 * Supplies the package name for the RemoteViews and the ringer and auto-brightness reads; the
	 * other reads use the application context.
	 */
	private Context context;

	public ToggleViewBuilder(Context context) {
		this.context = context;
	}

	/**
	 * 重新设置button不同状态的icon
	 */
	private void setStateImages(RemoteViews remoteView, int index, int whichView, Bitmap cpuBitmap) {

		// index is a theme id of ToggleThemes.getThemeIconMap() and must be mapped there. whichView 1
		// draws the first page and 11 draws the second. Any other value sets only the background.
		Context appContext = BCleanerApplication.getAppContext();
		ToggleTheme bean = ToggleThemes.getThemeIconMap().get(index);
		// Set before the switch, so the background is applied whatever whichView is.
		remoteView.setImageViewResource(R.id.background_img, bean.backgroundRes);
		switch (whichView) {
		case 1:
			// The Wi-Fi icon follows NetworkUtil.isWifiOK rather than querying WifiManager here.
			boolean wifiState = NetworkUtil.isWifiOK(appContext);
			if (wifiState) {
				remoteView.setImageViewResource(R.id.notice_toggle_one, bean.wifiOnIcon);
			} else {
				remoteView.setImageViewResource(R.id.notice_toggle_one, bean.wifiOffIcon);
			}
			// A new controller per build, so the data state is read fresh through reflection each
			// time; a failed read shows the off icon.
			MobileDataController controller = new MobileDataController(appContext);
			boolean isMobileOn = controller.isMobileDataEnabled();
			if (isMobileOn) {
				remoteView.setImageViewResource(R.id.notice_toggle_two, bean.mobileDataOnIcon);
			} else {
				remoteView.setImageViewResource(R.id.notice_toggle_two, bean.mobileDataOffIcon);
			}

			remoteView.setImageViewResource(R.id.notice_toggle_three, bean.firstPageThirdIcon);
			remoteView.setImageViewResource(R.id.notice_toggle_four, bean.firstPageFourthIcon);
			ContentResolver contentResolver = appContext.getContentResolver();
			boolean autoRotate = false;
			try {
				// ACCELEROMETER_ROTATION equal to 1 means auto-rotate is on; a missing setting
				// shows the off icon.
				autoRotate = android.provider.Settings.System.getInt(contentResolver,
						android.provider.Settings.System.ACCELEROMETER_ROTATION) == 1;
			} catch (Settings.SettingNotFoundException e) {
			}
			if (autoRotate) {
				remoteView.setImageViewResource(R.id.notice_toggle_five, bean.autoRotateOnIcon);
			} else {
				remoteView.setImageViewResource(R.id.notice_toggle_five, bean.autoRotateOffIcon);
			}

			int ringerMode = ToggleActions.getRingerMode(this.context);
			// A mode outside these three leaves slot six with whatever image the layout gives it.
			if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
				remoteView.setImageViewResource(R.id.notice_toggle_six, bean.ringerSilentIcon);
			} else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
				remoteView.setImageViewResource(R.id.notice_toggle_six, bean.ringerVibrateIcon);
			} else if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
				remoteView.setImageViewResource(R.id.notice_toggle_six, bean.ringerNormalIcon);
			}
			break;
		case 11:
			remoteView.setImageViewResource(R.id.notice_toggle_one, bean.secondPageFirstIcon);
			// Without a rendered CPU bitmap, the theme's static CPU icon is used instead.
			if (cpuBitmap == null) {
				remoteView.setImageViewResource(R.id.notice_toggle_two, bean.cpuIcon);
			} else {
				remoteView.setImageViewBitmap(R.id.notice_toggle_two, cpuBitmap);
			}

			boolean coolerState = CpuProblemManager.getInstance().needsCooling();
			if (coolerState) {
				remoteView.setImageViewResource(R.id.notice_toggle_three, bean.coolerIcon);
			} else {
				remoteView.setImageViewResource(R.id.notice_toggle_three, bean.coolerIcon);
			}

			// Reads the controller's flag directly, so the icon reflects the last turnOn or
			// turnOff made through that controller.
			boolean flashlightIsOn = FlashlightController.getInstance(appContext).enabled;
			if (flashlightIsOn) {
				remoteView.setImageViewResource(R.id.notice_toggle_four, bean.flashlightOnIcon);
			} else {
				remoteView.setImageViewResource(R.id.notice_toggle_four, bean.flashlightOffIcon);
			}

			if (ToggleActions.isAutoBrightnessEnabled(this.context)) {
				remoteView.setImageViewResource(R.id.notice_toggle_five, bean.autoBrightnessOnIcon);
			} else {
				remoteView.setImageViewResource(R.id.notice_toggle_five, bean.autoBrightnessOffIcon);
			}

			// Slot six of page two mirrors the same data switch as slot two of page one.
			MobileDataController mobileDataController = new MobileDataController(appContext);
			boolean mobileDataOn = mobileDataController.isMobileDataEnabled();
			if (mobileDataOn) {
				remoteView.setImageViewResource(R.id.notice_toggle_six, bean.mobileDataOnIcon);
			} else {
				remoteView.setImageViewResource(R.id.notice_toggle_six, bean.mobileDataOffIcon);
			}
			break;
		}
	}

	// Each button's request code is also the click id passed to GuardService.
	private void bindClickIntents(RemoteViews remoteViews, int tipView) {
		// Android ignores extras when matching PendingIntents, so only the request code tells one
		// button's intent from another. Under FLAG_CANCEL_CURRENT, building an intent with a code
		// already in use cancels the earlier one. Both pages carry the data switch (code 17) and
		// the settings button (code 15), so those are updated in place; cancelling one would leave
		// the other page's button dead.
		Context appContext = BCleanerApplication.getAppContext();
		// Page one uses codes 16 to 21 for its six slots and page two uses 10 to 14 plus 17; a
		// whichView other than 1 or 11 binds nothing.
		switch (tipView) {
		case 1:
			// Every intent carries command 2 to GuardService; only the extras differ between
			// buttons.
			remoteViews.setOnClickPendingIntent(R.id.notice_toggle_one_layout,
					PendingIntent.getService(appContext,
							16,
							GuardService.createCommandIntent(appContext, 2,
									createClickExtras(16)),
							PendingIntent.FLAG_CANCEL_CURRENT));
			remoteViews.setOnClickPendingIntent(R.id.notice_toggle_two_layout,
					PendingIntent.getService(appContext,
							17,
							GuardService.createCommandIntent(appContext, 2,
									createClickExtras(17)),
							PendingIntent.FLAG_UPDATE_CURRENT));
			remoteViews.setOnClickPendingIntent(R.id.notice_toggle_three_layout,
					PendingIntent.getService(appContext,
							18,
							GuardService.createCommandIntent(appContext, 2,
									createClickExtras(18)),
							PendingIntent.FLAG_CANCEL_CURRENT));
			remoteViews.setOnClickPendingIntent(R.id.notice_toggle_four_layout,
					PendingIntent.getService(appContext,
							19,
							GuardService.createCommandIntent(appContext, 2,
									createClickExtras(19)),
							PendingIntent.FLAG_CANCEL_CURRENT));
			remoteViews.setOnClickPendingIntent(R.id.notice_toggle_five_layout,
					PendingIntent.getService(appContext,
							20,
							GuardService.createCommandIntent(appContext, 2,
									createClickExtras(20)),
							PendingIntent.FLAG_CANCEL_CURRENT));
			remoteViews.setOnClickPendingIntent(R.id.notice_toggle_six_layout,
					PendingIntent.getService(appContext,
							21,
							GuardService.createCommandIntent(appContext, 2,
									createClickExtras(21)),
							PendingIntent.FLAG_CANCEL_CURRENT));
			remoteViews.setOnClickPendingIntent(R.id.notice_toggle_setting,
					PendingIntent.getService(appContext, 15,
							GuardService.createCommandIntent(appContext, 2,
									createClickExtras(15)),
							PendingIntent.FLAG_UPDATE_CURRENT));
			break;
		case 11:
			remoteViews.setOnClickPendingIntent(R.id.notice_toggle_one_layout,
					PendingIntent.getService(appContext, 10,
							GuardService.createCommandIntent(appContext, 2,
									createClickExtras(10)),
							PendingIntent.FLAG_CANCEL_CURRENT));
			remoteViews.setOnClickPendingIntent(R.id.notice_toggle_two_layout,
					PendingIntent.getService(appContext, 11,
							GuardService.createCommandIntent(appContext, 2,
									createClickExtras(11)),
							PendingIntent.FLAG_CANCEL_CURRENT));
			remoteViews.setOnClickPendingIntent(R.id.notice_toggle_three_layout,
					PendingIntent.getService(appContext, 12,
							GuardService.createCommandIntent(appContext, 2,
									createClickExtras(12)),
							PendingIntent.FLAG_CANCEL_CURRENT));
			remoteViews.setOnClickPendingIntent(R.id.notice_toggle_four_layout,
					PendingIntent.getService(appContext, 13,
							GuardService.createCommandIntent(appContext, 2,
									createClickExtras(13)),
							PendingIntent.FLAG_CANCEL_CURRENT));
			remoteViews.setOnClickPendingIntent(R.id.notice_toggle_five_layout,
					PendingIntent.getService(appContext, 14,
							GuardService.createCommandIntent(appContext, 2,
									createClickExtras(14)),
							PendingIntent.FLAG_CANCEL_CURRENT));
			remoteViews.setOnClickPendingIntent(R.id.notice_toggle_six_layout,
					PendingIntent.getService(appContext, 17,
							GuardService.createCommandIntent(appContext, 2,
									createClickExtras(17)),
							PendingIntent.FLAG_UPDATE_CURRENT));
			remoteViews.setOnClickPendingIntent(R.id.notice_toggle_setting,
					PendingIntent.getService(appContext, 15,
							GuardService.createCommandIntent(appContext, 2,
									createClickExtras(15)),
							PendingIntent.FLAG_UPDATE_CURRENT));

			break;
		}
	}

	/**
	 * Inflates a fresh layout on each call and fills it for the requested theme and page;
	 * cpuBitmap matters only for page 11.
	 */
	public RemoteViews buildViews(int index, int whichView, Bitmap cpuBitmap) {
		RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.notification_toggle_contentview_layout);
		fillViews(remoteView, index, whichView, cpuBitmap);
		return remoteView;
	}

	/**
	 * Icons are set before click intents; the two steps touch different view properties, so each
	 * page ends up with both its images and its handlers.
	 */
	private void fillViews(RemoteViews remoteViews, int index, int whichView, Bitmap cpuBitmap) {
		setStateImages(remoteViews, index, whichView, cpuBitmap);
		bindClickIntents(remoteViews, whichView);
	}

	/**
	 * Packs the button code under the key extra_key_which_click, which travels to GuardService
	 * with the command.
	 */
	private Bundle createClickExtras(int which){
		Bundle bundle = new Bundle();
		bundle.putInt("extra_key_which_click", which);
		return bundle;
	}

}
