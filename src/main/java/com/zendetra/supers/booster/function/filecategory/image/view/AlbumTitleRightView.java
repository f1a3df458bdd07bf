/*
 * Title-bar widget with a clickable left area holding a GroupSelectBox2 and a clickable right area
 * whose contents dim while pressed or when set translucent. The child views are found in
 * onFinishInflate, so the inflated layout must contain all four ids. Setters called before
 * inflation finishes would dereference null fields. Clicks on either area go through onClick to
 * the matching listener, if one has been set.
 */
package com.zendetra.supers.booster.function.filecategory.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.view.GroupSelectBox2;

public class AlbumTitleRightView extends LinearLayout implements View.OnClickListener{

	private android.view.View leftLayout;
	private ImageClickTransparenetLayout rightLayout;
	
	private GroupSelectBox2 leftSelectBox;
	
	private ImageView rightImage;
	
	private OnLeftClickListener leftClickListener;
	private OnRightClickListener rightClickListener;
			
	public AlbumTitleRightView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		leftLayout = findViewById(R.id.base_right_title_view_left_layout);
		rightLayout = (ImageClickTransparenetLayout) findViewById(R.id.base_right_title_view_right_layout);
		leftSelectBox = (GroupSelectBox2) findViewById(R.id.base_right_title_view_left);
		rightImage = (ImageView) findViewById(R.id.image_click_button_img);
		
		// Only the two outer layouts are wired here, and onClick tells them apart by view id.
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// If the listener for the tapped side is null, the click is dropped without any effect.
		if (v.getId() == R.id.base_right_title_view_left_layout) {
			if (leftClickListener!=null) {
				leftClickListener.onLeftClick();
			}
		}else if (v.getId() == R.id.base_right_title_view_right_layout) {
			if (rightClickListener!=null) {
				rightClickListener.onRightClick();
			}
		}
		
	}

	//设置左侧图标
	public void setLeftImgRes(int resId) {
		leftSelectBox.setImageResource(resId);
	}
	
	//设置右侧图标
	public void setRightImgRes(int resId) {
		rightImage.setImageResource(resId);
	}
	
	//设置左侧点击事件监听
	public void setOnLeftClickListener(OnLeftClickListener listener) {
		this.leftClickListener = listener;
	}
	
	//设置右侧点击事件监听
	public void setOnRightClickListener(OnRightClickListener listener) {
		this.rightClickListener = listener;
	}
	
	public interface OnLeftClickListener{
		void onLeftClick();
	}
	
	public interface OnRightClickListener{
		void onRightClick();
	}

	public void setLeftImageRes(int res_01,int res_02,int res_03) {
		leftSelectBox.setImageSource(res_01, res_02, res_03);
	}
	
	/**
	 * Does the same as setLeftState; both forward the state to the select box.
	 */
	public void setLeftImageState(int state){
		leftSelectBox.setState(state);
	}

	/**
	 * Passing true keeps the right area dimmed even when it is not pressed, as
	 * ImageClickTransparenetLayout draws it.
	 */
	public void setRightTrans(boolean trans) {
		rightLayout.setTrans(trans);
	}
	
	public void setLeftState(int state) {leftSelectBox.setState(state);}

	public int getLeftState() {
		return leftSelectBox.getState();
	}

	/**
	 * Expects a View visibility constant such as View.GONE and applies it to the whole left
	 * layout, select box included.
	 */
	public void setLeftVisiable(int visiable){
		leftLayout.setVisibility(visiable);
	}
}
