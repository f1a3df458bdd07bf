/*
 * Shows a short floating notice with a released-size value. Each call inflates a fresh layout and
 * fills the size text from an HTML-formatted string resource with value. Both the body and the
 * background cancel the toast when tapped, and the notice is displayed for 3500 ms.
 */
package com.zendetra.supers.booster.function.toast;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppContext;

public class SleepReleaseToast {

	CustomWindowToast toast = new CustomWindowToast(BCleanerApplication.getAppContext());

	public void showSleepToast(int value) {
		Context context = new AppContext(BCleanerApplication.getAppContext());
		View view = LayoutInflater.from(context).inflate(R.layout.custom_toast_layout, null);
		TextView releaseSize = (TextView)view.findViewById(R.id.size);
		View toastBody = view.findViewById(R.id.toast_body);
		View toastBg = view.findViewById(R.id.toast_bg);

		releaseSize.setText(Html.fromHtml(context.getString(R.string.notification_release_sleep, value)));
		toastBody.setOnClickListener(new SleepToastOkListener(this));
		toastBg.setOnClickListener(new SleepToastBgListener(this));
		// setView replaces the view that show() would hide, so a toast still showing is removed
		// here first, with its pending hide.
		toast.hide();
		toast.setView(view).setAnimation(R.style.custom_toast_style).setDuration(3500).show();
		// Static, so this time is shared by all instances.
		lastShownTime = System.currentTimeMillis();
	}

	private static long lastShownTime = 0L;
}
