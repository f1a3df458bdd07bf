package com.zendetra.supers.booster.function.applock.view.widget.graphic;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.applock.theme.LockerThemeManager;

/**
 * Wraps a pattern cell with a themed background. It derives the cell's grid column and row from
 * its value. It reports a hit rect for the inner cell, expressed in the coordinates of the row
 * container's parent. It also forwards state and value calls to the inner cell.
 */
public class LockerGraphicPasswordCellEX extends RelativeLayout {
	
	private ImageView background;
	
	private LockerGraphicPasswordCell cell;
	
	private View layoutView;
	
	public int column;
	
	public int row;
	
	/**
	 * Set on the first getHitRect call and never cleared here, so later position changes are not
	 * reflected. It stays null until the cell has been hit-tested once.
	 */
	public Rect hitRectCache;
	
	public LockerGraphicPasswordCellEX(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		background = (ImageView) findViewById(R.id.locker_pwd_graphic_cell_bg);
		
		cell = (LockerGraphicPasswordCell) findViewById(R.id.locker_pwd_graphic_cell);
		
	}
	
	/**
	 * The value must parse as an integer, or parseInt throws.
	 */
	public void setup(Drawable normalDrawable, Drawable checkedDrawable, Drawable errorDrawable, String value, View layout) {
		
		this.layoutView =layout;
		
		background.setImageDrawable(LockerThemeManager.getInstance().getTheme().getGraphicBg());
		
		cell.setup(normalDrawable, checkedDrawable, errorDrawable, value);
		
		// Zero-based index laid out row by row: value "7" gives v = 6, column 0, row 2.
		int v = Integer.parseInt(value) -1;
		
		column = v % 3;
		
		row = v / 3;
		
	}
	
	/**
	 * The inner cell's rect is relative to this view. It is offset by this view's position in its
	 * row and then by the row's position, which gives the coordinates the pattern view uses for
	 * touch points.
	 */
	@Override
	public void getHitRect(Rect outRect) {
		if (hitRectCache == null){
			cell.getHitRect(outRect);
	        
			Rect paddingRect = new Rect();
	        
			super.getHitRect(paddingRect);
			
			outRect.offset(paddingRect.left, paddingRect.top);
			
			layoutView.getHitRect(paddingRect);
	        
			outRect.offset(paddingRect.left, paddingRect.top);
			
			this.hitRectCache = new Rect(outRect);
		} else {
			outRect.set(this.hitRectCache);
		}
	}
	
	public void setViewStatus(LockerGraphicPasswordCell.CellStatus status){
		
		cell.setViewStatus(status);
	}
	
	public boolean matchesPosition(int column, int row){
		
		return this.column == column && this.row == row;
	}
	
	public boolean isChecked(){
		
		return cell.isChecked();
		
	}
	
	public String getValue(){
		
		return cell.getValue();
		
	}
	

}
