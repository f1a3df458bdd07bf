/*
 * Draws a text and an icon that follow the scroll view's offset and fade out as the view scrolls.
 */
package com.zendetra.supers.booster.function.gameboost.accelanim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ScrollView;

import com.zendetra.supers.booster.anim.RectAnimLayer;

public class ScrollTextDrawable extends RectAnimLayer {
	private float textX = 0;
	private float textY = 0;
	private float baseY = 0;
	private Paint paint = null;
	private String text = null;
	private Bitmap icon = null;
	private Rect iconSrc = null;
	private RectF iconRect = null;
	private float iconY = 0;
	private float iconBaseY = 0;
	private float iconHeight = 0;
	private float fadeDistance = 0;
	private int alphaMax;
	private ScrollView scrollView = null;
	
	protected ScrollTextDrawable() {
		super(null);
	}

	@Override
	protected void draw(Canvas canvas, int canvasWidth, int canvasHeight,
			long currentTime, long deltaTime) {
		updatePosition(currentTime);
		canvas.drawText(text, textX, textY, paint);
		canvas.drawBitmap(icon, iconSrc, iconRect, paint);
	}
	
	/**
	 * Alpha falls linearly from alphaMax at scrollY 0 to 0 at fadeDistance and stays 0 beyond it.
	 * For example, alphaMax 255 with fadeDistance 200 at scrollY 50 gives 191. Text and icon share
	 * one paint, so both take this alpha. With fadeDistance 0, scrollY 0 gives 0/0 = NaN, which
	 * casts to an alpha of 0.
	 */
	private void updatePosition(long currentTime) {
		int i = scrollView.getScrollY();
		textY = baseY + i;
		iconY = iconBaseY + i;
		iconRect.top = iconY;
		iconRect.bottom = iconY + iconHeight;
		// 滑动时渐变
		int alpha = 0;
		if (i <= fadeDistance) {
			alpha = (int) (alphaMax * (1.0f  - i / fadeDistance));
		}
		paint.setAlpha(alpha);
	}

}
