package com.zendetra.supers.booster.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.zendetra.supers.booster.R;

/**
 * Dialog bound to the Activity it was built with; strings are resolved through that Activity.
 */
public abstract class BaseDialog extends Dialog {

	public Activity activity;

	public BaseDialog(Activity activity) {
		// With this form, touching outside the dialog does not cancel it.
		this(activity, false);
	}
	
	public BaseDialog(Activity activity, boolean cancelable) {
		this(activity, R.style.base_dialog_theme, cancelable);
	}

	public BaseDialog(Activity activity, int theme, boolean cancelable) {
		super(activity, theme);
		this.activity = activity;
		// cancelable here only controls cancelling by outside touch; back-key handling stays at
		// the Dialog default.
		setCanceledOnTouchOutside(cancelable);
	}

	/**
	 * Set dialog's size for display
	 * @param width Width of the dialog
	 * @param height Height of the dialog
	 */
	public void setSize(int width, int height) {
		Window win = getWindow();
		win.setLayout(width, height);
	}

	/**
	 * Set dialog's position for display
	 */
	public void setPosition(int x, int y, int gravity) {
		// Get existing layout params for this window
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		winParams.x = x;
		winParams.y = y;
		win.setGravity(gravity);
	}
	
	protected String getString(int resId) {
		return activity.getString(resId);
	}
	
}
