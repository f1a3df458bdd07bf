/*
 * Builds a window toast that reports a boost count. The constructor inflates the toast layout,
 * formats the tip string with boostCount into its text view, sets the custom animation style, and
 * sizes the window with wrap-content width plus a height and y offset taken from dimensions. show
 * then displays it for 2000 ms.
 */
package com.zendetra.supers.booster.function.gameboost.animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.toast.CustomWindowToast;

public class BoostToast {
	private CustomWindowToast toast = null;
	private View view = null;
	private Context context = null;
	@SuppressLint("InflateParams")
	public BoostToast(Context context,int boostCount){
		this.context = context;
		toast = new CustomWindowToast(context);
		
		// The layout is inflated with no parent because the view is handed to the toast with
		// setView, not added to a view hierarchy; the lint suppression covers this.
		view = LayoutInflater.from(this.context).inflate(R.layout.game_accel_toast_layout, null);
		// The tip string is a format pattern that receives the boost count as its argument.
		String string = String.format(this.context.getString(R.string.game_accel_anim_boost_toast_tip),boostCount);
		TextView textView= (TextView) view.findViewById(R.id.toast_text);
		textView.setText(string);
		
		toast.setView(view).setAnimation(R.style.custom_toast_style);

		// The params are read from the toast, changed and written back, so any other fields the
		// toast set are kept.
		WindowManager.LayoutParams params = toast.getLayoutParams();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = this.context.getResources().getDimensionPixelSize(R.dimen.game_accel_anim_toast_height);
		params.y = this.context.getResources().getDimensionPixelSize(R.dimen.game_accel_anim_toast_margin_bottom);
		toast.setLayoutParams(params);
	}
	
	public void show(){
		toast.setDuration(2000).show();
	}
}
