/*
 * Hosts the pattern view, an optional prompt text and a back button. During inflation it looks up
 * these children and styles the back button from the current theme, registering itself as the
 * button's click listener. A state listener set here is handed on to the pattern view, and a
 * back-button click notifies the same listener 500 ms later through ListenerNotifyTask.
 */
package com.zendetra.supers.booster.function.applock.view.widget.graphic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.applock.callback.LockStateListener;
import com.zendetra.supers.booster.function.applock.theme.LockerTheme;
import com.zendetra.supers.booster.function.applock.theme.LockerThemeManager;
import com.zendetra.supers.booster.function.applock.view.widget.LockerListener;
import com.zendetra.supers.booster.function.applock.view.widget.number.LockerNumberPasswordCell;

public class LockerGraphicPasswordPanel extends LinearLayout
    implements LockerListener, LockerNumberPasswordCell.OnCellClickListener {
	
	/**
	 * Public so ListenerNotifyTask can read it when its delayed run fires; it may be null then.
	 */
	public LockStateListener listener;
	
	private LockerGraphicPassword graphicPassword;
	
	private LockerNumberPasswordCell backButton;
	
	private TextView promptView;
	
	public LockerGraphicPasswordPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		graphicPassword = (LockerGraphicPassword) findViewById(R.id.locker_pwd_graphic);
		
		promptView = (TextView) findViewById(R.id.locker_graphic_pwd_prompt);
		
		backButton = (LockerNumberPasswordCell) findViewById(R.id.graphic_back);
		
		LockerTheme theme = LockerThemeManager.getInstance().getTheme();
		
		// Passing this makes onCellClick the back button's click handler.
		backButton.setRes(this, theme.getPanelBackDrawable(), theme.getGraphicBackBg(), theme.getGraphicBackBgDown(), -1, theme.isPatternHidden());
		
	}

	public void setVisible(int id, int mode) {

	}

	public void onReset() {

	}
	
	/**
	 * Call after inflation, since graphicPassword is only found in onFinishInflate.
	 */
	public void setOnLockerChangeListener(LockStateListener listener){
		
		this.listener = listener;
		
		graphicPassword.setOnLockerChangeListener(listener);
		
	}

	public void onInputModeChanged(boolean inputEnabled) {

	}

	public void onComplete() {

	}

	/**
	 * The argument is used as a string resource id; the prompt is also made visible.
	 */
	public void showPrompt(int p){
		
		if (promptView != null){
			promptView.setVisibility(View.VISIBLE);
			promptView.setText(p);
		}
	}
	
	/**
	 * Hides both the button and its separate background view.
	 */
	public void hideBackButton(){
		findViewById(R.id.graphic_back).setVisibility(View.GONE);
		findViewById(R.id.graphic_back_bg).setVisibility(View.GONE);
	}

	public void onPasswordEntered(String passwrod) {
		
	}

	@Override
	public void onCellClick(int id) {
		
		// The notification is delayed by 500 ms rather than sent at once.
		postDelayed(new ListenerNotifyTask(this), 500);
	}

}
