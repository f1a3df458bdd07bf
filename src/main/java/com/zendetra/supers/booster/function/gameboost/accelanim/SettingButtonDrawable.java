/*
 * Draws the settings icon as a 20 dp square, 16 dp in from the right edge, with its top 30 dp
 * above the screen height minus the pager tab height. Every frame it shifts the icon down by the
 * scroll view's offset, which keeps it at that spot on screen. hitTest checks a touch against a
 * box padded by half the icon size on each side, using the position set by the latest draw.
 */
package com.zendetra.supers.booster.function.gameboost.accelanim;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.anim.RectAnimLayer;
import com.zendetra.supers.booster.util.graphic.DrawUtil;

public class SettingButtonDrawable extends RectAnimLayer {
	private int screenWidth = 0;
	private int buttonY = 0;
	private float buttonX = 0.0f;
	private float buttonTop = 0.0f;
	private float baseY = 0.0f;
	private Paint paint = null;
	private ScrollView scrollView = null;
	private Bitmap bitmap = null;
	private Rect srcRect = null;
	private RectF dstRect = null;
	private float size = 0.0f;
	private final float density;
	
	public SettingButtonDrawable(AnimScene scene, ScrollView scrollView) {
		super(scene);
		DrawUtil.resetDensity(this.scene);
		this.screenWidth = DrawUtil.sWidthPixels;
		this.buttonY = DrawUtil.sHeightPixels - scene.getResources().getDimensionPixelSize(R.dimen.game_boost_pager_tab_height);
		this.paint = new Paint();
		this.paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		this.paint.setColor(Color.WHITE);
		// An alpha of 0x89 (137 of 255) draws the icon at about 54% opacity.
		this.paint.setAlpha(0x89);

		this.density = this.scene.getResources().getDisplayMetrics().density;
		// 设置按钮大小
		size =  20 * density;
		// 确定按钮位置
		buttonX = screenWidth - 16 * density - size;

		// For example, density 3 on a 1080 × 1920 screen with a 168 px tab gives size 60, buttonX
		// 1080 − 48 − 60 = 972 and top 1752 − 90 = 1662.
		this.baseY = buttonY - 30 * density;
		buttonTop = baseY;
		bitmap = BitmapFactory.decodeResource(this.scene.getResources(), R.drawable.game_accel_anim_setting_btn);
		srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		dstRect = new RectF(buttonX, buttonTop, buttonX + size, buttonTop + size);
		
		this.scrollView = scrollView;
	}
	@Override
	protected void draw(Canvas canvas, int canvasWidth, int canvasHeight,
			long currentTime, long deltaTime) {
		updatePosition(currentTime);
		canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
	}
	
	private void updatePosition(long currentTime) {
		int i = scrollView.getScrollY();
		buttonTop = baseY + i;
		dstRect.top = buttonTop;
		dstRect.bottom = buttonTop + size;
	}
	
	/**
	 * The accepted box is twice the icon size each way, centered on the icon, with exclusive
	 * edges. With size 60 at x 972 it takes x from 942 to 1062. buttonTop includes the scroll
	 * offset from the last draw.
	 */
	public boolean hitTest(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (x > buttonX - size * 0.5f && x < buttonX + size * 1.5f && y > buttonTop - size * 0.5f 
				&& y < buttonTop + size * 1.5f) {
			return true;
		} else {
			return false;
		}
	}

}
