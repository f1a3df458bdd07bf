/*
 * Main boost picture. It adds a radial gradient background, 36 sparkles, 20 meteors and a
 * GameIconAnim as child layers, and draw paints over them a background bitmap, the boost text and
 * a game icon. These overlays are placed inside a square whose side is the height minus 20 when
 * height does not exceed width, and the width otherwise, shifted by margins from dimension
 * resources. Meteors whose animation has ended are re-randomized on each frame. A BoostFinishEvent
 * starts a 200 ms BoostFadeAnimation that fades the three overlay paints through applyAlpha.
 */
package com.zendetra.supers.booster.function.gameboost.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimGroup;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.font.FontProvider;
import com.zendetra.supers.booster.function.boost.animation.RadialGradientBackground;
import com.zendetra.supers.booster.function.boost.animation.SparkleDotAnim;
import com.zendetra.supers.booster.function.gameboost.event.BoostFinishEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BoostScene extends AnimGroup {

	private final RadialGradientBackground background;
	private final Random random = new Random();
	private final List<SparkleDotAnim> sparkles = new ArrayList<SparkleDotAnim>();
	private final List<MeteorSprite> meteors = new ArrayList<MeteorSprite>();
	private final List<Object> extras = new ArrayList<Object>();
	private final float density;
	private Paint textPaint = null;
	private Paint gameIconPaint;
	private Bitmap gameIcon;
	private Paint boostBgPaint;
	private Bitmap boostBg;
	private long startTime = 0;
	/**
	 * Default text, replaced in the constructor by the string resource.
	 */
	private String boostText = "Boosting";
	private float textWidth = 0;
	private int textMarginTop = 0;
	private int textMarginLeft = 0;
	private int bgMarginTop = 0;
	private int gameIconMarginTop = 0;
	private GameIconAnim gameIconAnim;
	private int width;
	private int height;

	public BoostScene(AnimScene scene, String name) {
		super(scene);
		background = new RadialGradientBackground(this.scene, 0xFF393B7C, 0xFF171637);
		add(background);
		boostBg = BitmapFactory.decodeResource(scene.getResources(), R.drawable.game_accel_boost_bg);
		boostBgPaint = new Paint();
		boostBgPaint.setAntiAlias(true);
		
		gameIcon = BitmapFactory.decodeResource(scene.getResources(), R.drawable.game_accel_boost_gameicon);
		gameIconPaint = new Paint();
		gameIconPaint.setAntiAlias(true);
		// onResize reads sparkles 0 to 6 by index, so there must be at least seven sparkles.
		final int sparkleCount = 36;
		for (int i = 0; i < sparkleCount; ++i) {
			SparkleDotAnim sparkle = new SparkleDotAnim(scene);
			sparkles.add(sparkle);
			add(sparkle);
		}
		final int meteorCount = 20;
		for (int i = 0; i < meteorCount; ++i) {
			MeteorSprite meteor = new MeteorSprite(scene);
			meteors.add(meteor);
			add(meteor);
		}

		gameIconAnim = new GameIconAnim(scene, name);
		add(gameIconAnim);
		boostText = scene.getString(R.string.game_accel_anim_boost_text);
		density = scene.getResources().getDisplayMetrics().density;
		textPaint = new Paint();
		// For example, a density of 3 gives a 72 px text size.
		textPaint.setTextSize(density * 24);// 24dp
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xd0ffffff);
		Typeface typeface = FontProvider.getInstance().getTypeface(scene, 2, 0);
		textPaint.setTypeface(typeface);
		// Measured once here; draw centers the text horizontally with (width - textWidth)/2.
		textWidth = textPaint.measureText(boostText);
		textMarginTop = scene.getResources().getDimensionPixelSize(R.dimen.game_accel_anim_text_margin_top);
		textMarginLeft = scene.getResources().getDimensionPixelSize(R.dimen.game_accel_anim_toast_text_margin_left);
		bgMarginTop =  scene.getResources().getDimensionPixelSize(R.dimen.game_accel_anim_bg_margin_top);
		gameIconMarginTop =  scene.getResources().getDimensionPixelSize(R.dimen.game_accel_anim_gameicon_margin_top);
		// Registered so onEventMainThread receives BoostFinishEvent; that handler unregisters the
		// scene again.
		BCleanerApplication.getEventBus().register(this);
	}

	@Override
	protected void onResize(int width, int height) {
		super.onResize(width, height);
		this.width = width;
		this.height = height;
		// Each sparkle is placed at random within the new layer size.
		for (SparkleDotAnim sparkle : sparkles) {
			sparkle.randomize(random, width, height);
		}

		SparkleDotAnim sparkleDotAnim0 = sparkles.get(0);
		RectF f0 = sparkleDotAnim0.getBounds();
		f0.right = f0.left + 14;
		f0.bottom = f0.top + 14;
		sparkleDotAnim0.getBounds().set(f0);

		SparkleDotAnim sparkleDotAnim1 = sparkles.get(1);
		RectF f1 = sparkleDotAnim1.getBounds();
		f1.right = f1.left + 9;
		f1.bottom = f1.top + 9;
		
		SparkleDotAnim sparkleDotAnim2 = sparkles.get(2);
		RectF f2 = sparkleDotAnim2.getBounds();
		f2.right = f2.left + 12;
		f2.bottom = f2.top + 12;
		
		SparkleDotAnim sparkleDotAnim3 = sparkles.get(3);
		RectF f3 = sparkleDotAnim3.getBounds();
		f3.right = f3.left + 10;
		f3.bottom = f3.top + 10;
		
		SparkleDotAnim sparkleDotAnim4 = sparkles.get(4);
		RectF f4 = sparkleDotAnim4.getBounds();
		f4.right = f4.left + 13;
		f4.bottom = f4.top + 13;
		
		SparkleDotAnim sparkleDotAnim5 = sparkles.get(5);
		RectF f5 = sparkleDotAnim5.getBounds();
		f5.right = f5.left + 11;
		f5.bottom = f5.top + 11;

		SparkleDotAnim sparkleDotAnim6 = sparkles.get(6);
		RectF f6 = sparkleDotAnim6.getBounds();
		f6.right = f6.left + 16;
		f6.bottom = f6.top + 16;
		sparkleDotAnim6.getBounds().set(f6);

		// Passing false starts each meteor at a random height, so the first frames already show
		// meteors spread across the view.
		for (MeteorSprite meteor : meteors) {
			meteor.randomize(random, width, height, false);
		}
	}

	@Override
	public void draw(Canvas canvas, int width, int height, long realtimeMills, long elapsedMills) {
	    // The child layers draw first, so the bitmaps and text below are painted over them.
	    super.draw(canvas, width, height, realtimeMills, elapsedMills);
        gameIconAnim.getCenterPoint();
        float top,left;
        int centerY = 0;
        // Square side: a 1920x1080 landscape layer uses 1060, and a 1080x1920 portrait layer uses
        // 1080.
        if(height <= width){
            centerY = height - 20; 
        } else {
            centerY = width;
        }
        
        // (side + w)/2 - w equals (side - w)/2, which centers the bitmap within the square; side
        // 1080 and width 600 give left 240.
        left = (boostBg.getWidth()+centerY ) * 0.5f - boostBg.getWidth();
        top = (centerY+boostBg.getHeight()) * 0.5f  -boostBg.getHeight();
        canvas.drawBitmap(boostBg,left,top+ bgMarginTop,boostBgPaint);
        for (MeteorSprite meteor : meteors) {
            if (meteor.isClipped()) {
                // Passing true restarts an ended meteor just above the top edge, with a random
                // start offset.
                meteor.randomize(random, width, height, true);
            }
        }
        if(fadeAnim != null){
            // Advancing the fade here makes BoostFadeAnimation call applyAlpha before the text and
            // icon below are drawn.
            fadeAnim.getTransformation(realtimeMills, new Transformation());
        }
        // The text is centered vertically in the square as if it were a fixed 25 px tall, giving
        // (side - 25)/2.
        top = (25+centerY) * 0.5f - 25;
        canvas.drawText(boostText,(width - textWidth)/2 + textMarginLeft,top + textMarginTop + bgMarginTop ,textPaint);
        top = (gameIcon.getHeight()+centerY) * 0.5f -gameIcon.getHeight();
        // The icon is placed at a third of the spare width, not centered like the text.
        canvas.drawBitmap(gameIcon,(width - gameIcon.getWidth())/3,top + gameIconMarginTop + bgMarginTop,gameIconPaint);
	}

	private AlphaAnimation fadeAnim = null;

	/**
	 * An alpha from 0 to 1 maps to 0 to 255; the final 0.01 gives (int)2.55 = 2.
	 */
	void applyAlpha(float alpha) {
		textPaint.setAlpha((int) (alpha * 0xFF));
		gameIconPaint.setAlpha((int) (alpha * 0xFF));
		boostBgPaint.setAlpha((int) (alpha * 0xFF));
	}

	public void onEventMainThread(BoostFinishEvent event) {
		BCleanerApplication.getEventBus().unregister(this);
		// With fillAfter, the 0.01 alpha is kept after the 200 ms run, so the overlays stay almost
		// invisible.
		fadeAnim = new BoostFadeAnimation(this, 1, 0.01F);
		fadeAnim.setDuration(200);
		fadeAnim.setFillAfter(true);
	}
}
