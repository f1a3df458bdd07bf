/*
 * Root layer of the boost result screen. It holds a GradientBackgroundLayer and a BoostDoneAnim
 * flag as children and draws two text lines on top. setElapsed stores the freed size and starts
 * the count-up: sizeAnim scales the shown size from 0 to the full value, and countAnim positions
 * it. Once sizeAnim ends, the doneText label appears through doneAnim. The whole frame first shows
 * inside a 200 ms RadiusAnimation circle, by drawing into an offscreen bitmap used as a shader;
 * after that it is drawn directly, BoostDoneEvent is posted once and the bitmap is recycled.
 */
package com.zendetra.supers.booster.function.boost.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.animation.DecelerateInterpolator;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimGroup;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.anim.CubicBezierInterpolator;
import com.zendetra.supers.booster.anim.FloatAnimation;
import com.zendetra.supers.booster.anim.MoveAnimation;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.boost.memory.ScreenScaler;
import com.zendetra.supers.booster.function.boost.accessibility.model.BoostDoneEvent;
import com.zendetra.supers.booster.function.timing.AnimDuration;
import com.zendetra.supers.booster.core.font.FontProvider;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;

import java.util.Random;

public class FreedSizeAnim extends AnimGroup{

	/**
	 * Full size value passed to setElapsed; each frame shows a fraction of it, formatted by
	 * FileSizeFormatter.
	 */
	private long elapsed;
	private String sizeText = "";
	private MoveAnimation countAnim;
	private FloatAnimation sizeAnim;
	private MoveAnimation doneAnim;
	private final PointF startPoint = new PointF();
	private final PointF endPoint = new PointF();
	private final Random random = new Random();
	private final RadiusAnimation tracker = new RadiusAnimation();

	private BitmapShader shader;
	private Bitmap bitmap;
	private final Paint paint = new Paint(3);
	private final Canvas bufferCanvas = new Canvas();

	private boolean finished = false;
	private Rect sizeTextBounds = new Rect();
	private Rect doneTextBounds = new Rect();
	private Paint textPaint;
	private Paint doneTextPaint;
	private String doneText ;
	private float density;
	private float maxHeight ;
	private GradientBackgroundLayer backgroundAnim;
	private BoostDoneAnim doneFlagAnim;

	public FreedSizeAnim(AnimScene scene) {
		super(scene);
		tracker.setDuration(200L);
		tracker.setInterpolator(new DecelerateInterpolator());
		doneText = this.scene.getString(R.string.app_manager_freed);
		DisplayMetrics displayMetrics = this.scene.getResources().getDisplayMetrics();
		density = displayMetrics.density;
		// With density capped at 3 and the height capped at 1920, the text sizes of 50 * density
		// and 32 * density reach at most 150 and 96 px.
		maxHeight = displayMetrics.heightPixels;
		if(density > 3.0f){
			density = 3.0f;
		}
		if(maxHeight > 1920){
			maxHeight = 1920.0f;
		}

		textPaint = new Paint();
		textPaint.setTextSize(50.0f * density);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		Typeface typeface = FontProvider.getInstance().getTypeface(this.scene, 2, Typeface.NORMAL);
		textPaint.setTypeface(typeface);

		doneTextPaint = new Paint();
		doneTextPaint.setAntiAlias(true);
		doneTextPaint.setTypeface(typeface);
		doneTextPaint.setTextSize(32.0f * density);
		doneTextPaint.setColor(Color.WHITE);
		doneTextPaint.setTypeface(typeface);

		backgroundAnim = new GradientBackgroundLayer(this.scene);
		add(backgroundAnim);
		doneFlagAnim = new BoostDoneAnim(this.scene);
		add(doneFlagAnim);
	}
	
	@Override
	protected void onResize(int w, int h){
		super.onResize(w, h);
		backgroundAnim.onResize(w, h);
		tracker.reset();

		tracker.reset();
		// The reveal circle is reset and set up again for the new size, centered at half the width
		// and the height ScreenScaler gives for 1730.
		tracker.setup(w / 2,
				ScreenScaler.scaleHeight(1730, h), w, h);
	}
	
	@Override
	public void draw(Canvas canvas, int w, int h, long now, long drawTime) {
		// A zero-sized layer would make Bitmap.createBitmap throw, so such frames are skipped.
		if(w < 1 || h < 1) {
			return;
		}
		tracker.getTransformation(now, null);
		if (!tracker.hasEnded()) {
			if (bitmap == null) {
				try {
					bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
					if (bitmap != null) {
						bufferCanvas.setBitmap(bitmap);
						shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
								Shader.TileMode.REPEAT);
					}
				} catch (OutOfMemoryError err) {
					err.printStackTrace();
				}
			}

			if (bitmap != null) {
				canvas.save();
				// The full frame goes into the buffer, and the circle drawn with the buffer's
				// shader shows only the part inside the current radius.
				drawFrame(bufferCanvas, w, h, now, drawTime);
				paint.setShader(shader);
				canvas.drawCircle(tracker.centerX, tracker.centerY,
						tracker.currentRadius, paint);
				canvas.restore();
			} else {
				drawFrame(canvas, w, h, now, drawTime);
			}
		} else {
			// finished keeps BoostDoneEvent to one post, even though this branch repeats
			// every frame after the reveal.
			if (!finished) {
				finished = true;
				BCleanerApplication.postEvent(new BoostDoneEvent());
			}
			drawFrame(canvas, w, h, now, drawTime);

			// After the reveal the frame is drawn directly, so the buffer is recycled on the first
			// such frame and stays null.
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
				shader = null;
			}
		}

	}

	private void drawFrame(Canvas canvas, int w, int h, long now, long drawTime){
		// super.draw runs before the text, so whatever it paints lies under the size and label
		// text.
		super.draw(canvas, w, h, now, drawTime);
		// sizeText stays empty until setElapsed runs, so countAnim and sizeAnim are null before
		// then and this check keeps them from being used.
		if(!TextUtils.isEmpty(sizeText)) {
			countAnim.getTransformation(now, null);
			sizeAnim.getTransformation(now, null);
			// The shown size is the full value times sizeAnim's current fraction, truncated:
			// 200,000,000 at 0.25 shows the formatted 50,000,000.
			long current = (long) (elapsed * sizeAnim.getCurrent());
			sizeText = formatSize(current);
			canvas.save();
			canvas.translate(countAnim.getCurrentX(), countAnim.getCurrentY());
			canvas.drawText(sizeText, 0, 0, textPaint);
			canvas.restore();
		}
		// The first frame after sizeAnim ends creates doneAnim; later frames reuse it.
		if (sizeAnim != null && sizeAnim.hasEnded()) {
			startDoneAnim();
			doneAnim.getTransformation(now, null);
			canvas.save();
			canvas.translate(doneAnim.getCurrentX(), doneAnim.getCurrentY());
			// The x offset centers the label under the size text: size bounds 300 px wide and
			// label bounds 200 px wide give 50.
			canvas.drawText(doneText, (sizeTextBounds.width() - doneTextBounds.width()) / 2, 0, doneTextPaint);
			canvas.restore();
		}
	}

	public void setElapsed(long elapsed) {
		this.elapsed = elapsed;
		startCountAnims();
	}
	
	/**
	 * Only the first setElapsed call builds and starts the animations; a later call changes
	 * elapsed, which the next frame's count-up uses.
	 */
	private void startCountAnims() {
		if(countAnim == null) {
			this.sizeText = formatSize(this.elapsed);
			int w = this.getLayerWidth();
			this.getLayerHeight();
			float textWidth = Math.max(textPaint.measureText(sizeText), doneTextPaint.measureText(doneText));
			textPaint.getTextBounds(sizeText, 0, sizeText.length(), sizeTextBounds);
			doneTextPaint.getTextBounds(doneText, 0, doneText.length(), doneTextBounds);

			// startPoint sits off the left edge by the wider text's width; countAnim's start and
			// end are both endPoint, so the size text itself stays at endPoint.
			startPoint.set(-textWidth, ScaleUtil.dimension(density, maxHeight, 257)
				+ sizeTextBounds.height());
			// The size text is centered, shifted 10 * density left: width 1080, text 300 px,
			// density 3 gives 540 - 150 - 30 = 360.
			endPoint.set(w / 2 - sizeTextBounds.width() / 2 - 10.0f * density,
					ScaleUtil.dimension(density, maxHeight, 257)
					+ sizeTextBounds.height());

			countAnim = new MoveAnimation(endPoint.x, endPoint.y, endPoint.x, endPoint.y);
			countAnim.setStartOffset(10);
			countAnim.setDuration(AnimDuration.getDuration2());
			countAnim.setInterpolator(new CubicBezierInterpolator(0.00f, 1.18f, 0.08f, 1f));
			countAnim.start();

			// sizeAnim's fraction runs from 0 to 1 over getDuration3 and drives the count-up; its
			// end triggers the label.
			sizeAnim = new FloatAnimation(0.0f, 1f);
			sizeAnim.setDuration(AnimDuration.getDuration3());
			sizeAnim.start();
		}
	}

	private void startDoneAnim(){
		if(doneAnim == null){
			float startX = startPoint.x;
			// The label sits 50 * density below the size text and 8 * density to the right, which
			// is 150 px down and 24 px right at density 3.
			float startY = startPoint.y + 50 * density;
			float endX = endPoint.x + 8 * density;
			float endY = endPoint.y + 50 * density;

			doneAnim = new MoveAnimation(endX, endY, endX, endY);
			doneAnim.setStartOffset(10);
			doneAnim.setDuration(AnimDuration.getDuration2());
			doneAnim.setInterpolator(new CubicBezierInterpolator(0.0f, 1.18f, 0.08f, 1f));
			doneAnim.start();
		}
	}

	/**
	 * The number and the unit are joined with no space between them.
	 */
	private String formatSize(long size) {
		FileSizeFormatter.FileSize memory = FileSizeFormatter.convertRamSize(size);
		String text = memory.mSize + memory.mUnit.toString();
		return text;
	}
}
