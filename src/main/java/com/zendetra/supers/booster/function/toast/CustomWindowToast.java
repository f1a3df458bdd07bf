/*
 * Shows a view as a floating window through WindowManager, bottom-centred at full width and either
 * 180 dp or full height, and removes it after a set duration. show adds the view and posts
 * hideTask on a Handler created on first use. hide removes an attached view and notifies the
 * callback, and cancel also drops the pending hide. The builder-style setters change the view,
 * duration and window animation used by the next show.
 */
package com.zendetra.supers.booster.function.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zendetra.supers.booster.floatwindow.DisplayUtil;

public class CustomWindowToast {

	private WindowManager windowManager;
	private Context context;

	private String text;
	private int duration = 0;
	private int animation = android.R.style.Animation_Toast;
	private WindowManager.LayoutParams layoutParams;
	private View view;
	private Handler handler;
	private ToastCallback callback;

	public CustomWindowToast(Context ctx){
		text = "";
		context = ctx;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		initLayoutParams();
	}

	/**
	 * Field initializers run before the constructor body, so this is already true when
	 * initLayoutParams calls updateHeight.
	 */
	private boolean compactHeight = true;

	public void setCompactHeight(boolean compactHeight) {
		this.compactHeight = compactHeight;
		updateHeight();
	}
	
	private void initLayoutParams(){
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.alpha = 1f;	
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
	    updateHeight();
		layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// Touches outside the window go to the windows behind it.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		layoutParams.windowAnimations = animation;
	}
	

	private void updateHeight() {
		if(compactHeight) {
		    layoutParams.height = DisplayUtil.dpToPx(180.0F);
		} else {
			layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		}
	}
	
	private final Runnable hideTask = new ToastHideTask(this);

	@SuppressLint("NewApi") 
	private View createToastView(){
		// use android system transient toast ui.
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		tv.setFocusable(false);
		tv.setClickable(false);
		tv.setFocusableInTouchMode(false);
		tv.setTextColor(Color.WHITE);
		Drawable toastFrameBg = context.getResources().getDrawable(android.R.drawable.toast_frame);
		// setBackground exists only from API 16, so older versions use the deprecated setter.
		if (Build.VERSION.SDK_INT < 16){
			tv.setBackgroundDrawable(toastFrameBg);
		}else{
			tv.setBackground(toastFrameBg);
		}

		return tv;
	}

	public void show(){
		// remove the view if it is already showing
		hide();

		// no custom view set, use the default text view
		if (view == null){
			view = createToastView();
		}

		// show this view
		windowManager.addView(view, layoutParams);

		if(handler == null) {
		    // Created on the first show and bound to that thread's looper, so hideTask runs on the
		    // same thread.
		    handler = new Handler();
		}
		// hide again once the duration has passed
		handler.postDelayed(hideTask, duration);
		
		if(callback != null) {
			callback.onToastShown();
		}
	}

	public void cancel(){
		hide();
		handler.removeCallbacks(hideTask);
	}
	
	public void hide(){
		if (view != null){
			// The callback fires only when a view was actually attached, so repeated hide calls
			// notify only once.
			if (view.getParent() != null){
				windowManager.removeView(view);
				handler.removeCallbacks(hideTask);
				if(callback != null) {
					callback.onToastHidden();
				}
			}
		}
	}
	
	public CustomWindowToast setDuration(int duration){
		this.duration = duration;
		return this;
	}

	public CustomWindowToast setAnimation(int animation){
		this.animation = animation;
		// WindowManager reads the parameters when the view is added, so a change here takes effect
		// from the next show.
		layoutParams.windowAnimations = this.animation;
		return this;
	}

	public CustomWindowToast setView(View view){
		this.view = view;
		return this;
	}

	public void setCallback(ToastCallback callback) {
		this.callback = callback;
	}

	public WindowManager.LayoutParams getLayoutParams() {
		return layoutParams;
	}
	
	public void setLayoutParams(WindowManager.LayoutParams layoutParams) {
		this.layoutParams = layoutParams;
	}
	
	public static interface ToastCallback {
		void onToastShown();
		void onToastHidden();
	}
}
