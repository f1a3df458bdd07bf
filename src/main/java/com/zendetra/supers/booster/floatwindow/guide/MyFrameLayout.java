/*
 * Lays out its children as a FrameLayout would, then moves its second child to the rectangle given
 * by the four setters, which Ripple.setPosition fills. It expects at least two children.
 */
package com.zendetra.supers.booster.floatwindow.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MyFrameLayout extends FrameLayout {

	private int myLeft;
	private int myTop;
	private int myWidth;
	private int myHeight;
	
	public MyFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyFrameLayout(Context context) {
		super(context);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		View view2ToLayout = this.getChildAt(1);
		// The setters do not request a layout, so new values take effect only on the next layout
		// pass.
		view2ToLayout.layout(myLeft, myTop, myLeft+myWidth, myTop+myHeight);
	}
	
	public void setMyLeft(int myLeft){
		this.myLeft = myLeft;
	}
	public void setMyTop(int myTop){
		this.myTop = myTop;
	}
	public void setMyWidth(int myWidth){
		this.myWidth = myWidth;
	}
	public void setMyHeight(int myHeight){
		this.myHeight = myHeight;
	}
}
