/*
 * Shows and hides the boost overlay as a full-screen window. The constructor builds an
 * OverlayContentView from the plain layout using application-context services. show adds its
 * content view to the WindowManager, and hide releases the content's event registrations and
 * removes the view. The attached flag turns repeated show or hide calls into no-ops and is what
 * isShowing reports.
 */
package com.zendetra.supers.booster.function.gameboost.animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.zendetra.supers.booster.function.gameboost.model.BoostTarget;

public class OverlayController {
	private OverlayContentView contentView;
	private final WindowManager windowManager;
	private boolean attached = false;

	public OverlayController(Context context,BoostTarget target) {
		Context ctx = context.getApplicationContext();
		windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing false selects the plain layout, so the FixedFpsClock branch is not taken here.
		contentView = new OverlayContentView(ctx, OverlayContentView.inflateContentView(layoutInflater, null, false),target);
	}

	@SuppressLint("NewApi")
	public void show() {
		if (!attached) {
			// A translucent match-parent window that neither takes focus nor holds touches outside
			// it, with hardware acceleration requested.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT, 
					WindowManager.LayoutParams.MATCH_PARENT,
					2003,
					WindowManager.LayoutParams.FLAG_FULLSCREEN
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 
					PixelFormat.TRANSLUCENT);
			lp.alpha = 1F;
			// The window requests portrait orientation while it is shown.
			lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			windowManager.addView(contentView.getContentView(), lp);
			attached = true;
		}
	}

	public void hide() {
		if (attached) {
			contentView.release();
			windowManager.removeView(contentView.getContentView());
			// Clearing the flag lets a later show add the same content view again.
			attached = false;
		}
	}

	public boolean isShowing() {
		return attached;
	}
}
