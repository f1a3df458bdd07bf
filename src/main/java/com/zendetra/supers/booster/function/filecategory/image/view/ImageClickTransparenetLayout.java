/*
 * Relative layout that draws its children at reduced alpha while held pressed or whenever trans is
 * true, and at full opacity otherwise. onTouchEvent records the latest action and redraws on every
 * event except moves, so the look follows press and release.
 */
package com.zendetra.supers.booster.function.filecategory.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ImageClickTransparenetLayout extends RelativeLayout{

	private int action;
	/**
	 * Starts true, so the layout draws dimmed until setTrans(false) is called.
	 */
	private boolean trans = true;
	private Rect drawingRect = new Rect();
	
	public ImageClickTransparenetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (!isActivePressed() && !trans) {
            super.dispatchDraw(canvas);
        } else {
            getDrawingRect(drawingRect);
            // Alpha 0x80 is 128 of 255, roughly half opacity. The children draw into a layer
            // covering the drawing rect, which is blended back on restore.
            canvas.saveLayerAlpha(0.0F, 0.0F, drawingRect.right, drawingRect.bottom, 0x80, 0x1f);
            super.dispatchDraw(canvas);
            canvas.restore();
        }
	}
	
	private boolean isActivePressed(){
		// The stored action lets the view draw at full opacity on ACTION_UP even if the pressed
		// flag has not cleared yet.
		return (isPressed() && action != MotionEvent.ACTION_UP); 
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		action = event.getAction();
		// Move events are skipped so that a drag does not trigger a redraw per event.
		if (action != MotionEvent.ACTION_MOVE) {
			invalidate();
		}
		return super.onTouchEvent(event);
	}
	
	public void setTrans(boolean trans) {
		this.trans = trans;
		invalidate();
	}
	
	public boolean getTrans() {
		return trans;
	}
	
}
