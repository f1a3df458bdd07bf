/*
 * Draws a scroll indicator at the right edge: a faint rounded track and a solid thumb, both sized
 * as fractions of the screen width, with the track centered vertically. Each frame it reads the
 * scroll view's offset and moves the track down by that amount, so the track stays put on screen.
 * The thumb moves by a larger amount so it also slides along the track. The scroll range used for
 * that ratio is computed once in the constructor from the item count.
 */
package com.zendetra.supers.booster.function.gameboost.accelanim;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ScrollView;

import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.anim.RectAnimLayer;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;
import com.zendetra.supers.booster.util.graphic.DrawUtil;

import java.util.List;

public class ScrollIndicatorDrawable extends RectAnimLayer {
	private float left = 0.0f;
	private float top = 0.0f;
	private float width = 0.0f;
	private float height = 0.0f;
	private float cornerRadius = 0.0f;
	private RectF trackRect = null;
	private float thumbX = 0.0f;
	private float thumbBaseY = 0.0f;
	private float thumbWidth = 0.0f;
	private float thumbHeight = 0.0f;
	private float thumbRadius = 0.0f;
	private RectF thumbRect = null;
	private float thumbTravel = 0.0f;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private Paint paint = null;
	private ScrollView scrollView = null;
	private float scrollRange = 0.0f;
	
	public ScrollIndicatorDrawable(AnimScene scene, ScrollView scrollView, List<GameBoostItem> items) {
		super(scene);
		DrawUtil.resetDensity(this.scene);
		this.screenWidth = DrawUtil.sWidthPixels;
		this.screenHeight = DrawUtil.sHeightPixels;
		// On a 1080 px wide screen the track is 32.4 × 172.8 px at x = 1004.4. The thumb is 21.6 ×
		// 75.6 px at x = 1009.8, so it is centered in the track, and it starts 5.4 px below the
		// track top.
		this.width = screenWidth * 0.03f;
		this.height = screenWidth * 0.16f;
		this.left = screenWidth * 0.93f;
		this.top = (screenHeight - height) / 2;
		this.cornerRadius = this.width / 2;
		this.trackRect = new RectF(this.left, this.top, this.left + this.width, this.top + this.height);
		this.thumbWidth = screenWidth * 0.02f;
		this.thumbHeight = screenWidth * 0.07f;
		this.thumbX = screenWidth * 0.935f;
		this.thumbBaseY = this.top + screenWidth * 0.005f;
		this.thumbRadius = thumbWidth / 2;
		this.thumbRect = new RectF(thumbX, thumbBaseY, thumbX + thumbWidth, thumbBaseY + thumbHeight);
		// Leaves 0.5% of the width as a margin at each end: 172.8 − 75.6 − 10.8 = 86.4 px on a
		// 1080 px screen.
		this.thumbTravel = height - thumbHeight - screenWidth * 0.01f;
		this.paint = new Paint();
		this.paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		this.paint.setColor(Color.WHITE);
		this.scrollView = scrollView;
		// With no child view, scrollRange stays 0 and the thumb only moves along with the track.
		if (this.scrollView.getChildCount() > 0) {  
            /*    
             * Scroll range: the content height (at least one screen high)
             * minus the visible height of the ScrollView.
             */  
              int parentHeight = (int) ((items.size() + 2.5f) * GameIconCard.stepSize);  
              if (parentHeight < screenHeight) {  
                  parentHeight = screenHeight;  
              }  
              int scrollRange = parentHeight - this.scrollView.getHeight();//子view总高-　parentView总高　　　 
              this.scrollRange = scrollRange;  
          } 
	}

	@Override
	protected void draw(Canvas canvas, int canvasWidth, int canvasHeight,
			long currentTime, long deltaTime) {
		updatePosition(currentTime);
		paint.setAlpha(50);
		canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);
		paint.setAlpha(255);
		canvas.drawRoundRect(thumbRect, thumbRadius, thumbRadius, paint);
	}
	
	@SuppressLint("NewApi")
	private void updatePosition(long currentTime) {
		// The thumb moves by scrollY × (1 + travel / range): the 1 cancels the scroll so the thumb
		// stays with the track, and the rest slides it along. For example, with range 1000 and
		// travel 86.4, scrollY 500 puts the thumb 543.2 px down, which is 43.2 px into the track.
		// At scrollY 1000 it reaches the end. A non-positive range uses a factor of 1.
		int i = scrollView.getScrollY();
		trackRect.top = top + i;
		trackRect.bottom = top + height + i;
		float percent = scrollRange > 0 ? 1 + thumbTravel / scrollRange : 1;
		float y = i * percent;
		thumbRect.top = thumbBaseY + y;
		thumbRect.bottom = thumbBaseY + thumbHeight + y;
	}

}
