/*
 * An image view for one pattern cell that shows one of three drawables for its state and holds its
 * value string. Setting the same state again is ignored. Entering CHECKED plays a short scale
 * pulse when the theme enables it.
 */
package com.zendetra.supers.booster.function.applock.view.widget.graphic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.zendetra.supers.booster.function.applock.theme.LockerThemeManager;

public class LockerGraphicPasswordCell extends ImageView {

	private Drawable normalDrawable;
	
	private Drawable errorDrawable;
	
	private Drawable checkedDrawable;
	
	private CellStatus status;
	
	private String value;
	
	/**
	 * Scales to 1.5x around the centre. In the constructor it is set to repeat once in reverse,
	 * 100 ms each way, so the cell grows and shrinks back in about 200 ms.
	 */
	private Animation animation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, 
            Animation.RELATIVE_TO_SELF, 0.5f, 
            Animation.RELATIVE_TO_SELF, 0.5f);
	
	public LockerGraphicPasswordCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		animation.setRepeatMode(Animation.REVERSE);
		
		animation.setRepeatCount(1);
        
        animation.setDuration(100);
	}
	
	/**
	 * Must be called before the cell is shown or checked, since the drawables and value are null
	 * until then.
	 */
	public void setup(Drawable normalDrawable, Drawable checkedDrawable, Drawable errorDrawable, String value){
		
		this.normalDrawable = normalDrawable;
		this.errorDrawable = errorDrawable;
		this.checkedDrawable = checkedDrawable;
		
		this.value = value;
		
		setViewStatus(CellStatus.NOMARL);
	}
	
	/**
	 * Status starts as null, so the NOMARL set by setup always applies. Re-setting CHECKED returns
	 * early and does not replay the animation.
	 */
	public void setViewStatus(CellStatus status){
		
		if (status == this.status){
			return;
		}
		
		this.status = status;
		
		if (status == CellStatus.NOMARL){
			setImageDrawable(normalDrawable);
		} else if (status == CellStatus.CHECKED){
			setImageDrawable(checkedDrawable);
			
			if (LockerThemeManager.getInstance().getTheme().isPatternEnabled()){
				startAnimation(animation);
			}
			
		} else if (status == CellStatus.ERROR){
			setImageDrawable(errorDrawable);
		}
		
	}
	
	public boolean isChecked(){
		
		return this.status == CellStatus.CHECKED;
		
	}
	
	public String getValue(){
		
		return this.value;
		
	}
	
	
	public enum CellStatus{
		NOMARL,
		CHECKED,
		ERROR
	}

}
