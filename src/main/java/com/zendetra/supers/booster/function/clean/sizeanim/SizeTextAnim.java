/*
 * Draws the cleaned-size result screen: a gradient background and done animation as child layers,
 * a size figure that counts up from zero to the given byte count, and a label that slides in from
 * the left. setSizeAndText stores the values and builds the text animations from the layer size,
 * and onResize rebuilds them. Each frame, draw first runs a circular reveal, painting content into
 * an offscreen bitmap shown through a growing circle. After the reveal it draws directly and posts
 * a CleanEvent the first time.
 */
package com.zendetra.supers.booster.function.clean.sizeanim;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.animation.DecelerateInterpolator;

import com.zendetra.supers.booster.anim.AnimGroup;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.anim.CubicBezierInterpolator;
import com.zendetra.supers.booster.anim.FloatAnimation;
import com.zendetra.supers.booster.anim.MoveAnimation;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.boost.memory.ScreenScaler;
import com.zendetra.supers.booster.function.boost.animation.BoostDoneAnim;
import com.zendetra.supers.booster.function.boost.animation.GradientBackgroundLayer;
import com.zendetra.supers.booster.function.boost.animation.RadiusAnimation;
import com.zendetra.supers.booster.function.boost.animation.ScaleUtil;
import com.zendetra.supers.booster.function.boost.animation.ThemeColors;
import com.zendetra.supers.booster.function.clean.event.CleanEvent;
import com.zendetra.supers.booster.function.timing.AnimDuration;
import com.zendetra.supers.booster.core.font.FontProvider;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.log.LogUtil;

import java.util.Random;

public class SizeTextAnim extends AnimGroup {
	/**
	 * Bytes to show. Zero means no size figure is drawn and only the label animates.
	 */
	private long sizeBytes;
	private String label;
	/**
	 * Guards the CleanEvent post so it happens at most once per instance.
	 */
	private boolean reported;
	/**
	 * Holds the size figure at endPos. It stays null until a non-zero size is set.
	 */
	private MoveAnimation sizeMove;
	private MoveAnimation unitMove;
	/**
	 * Runs from 0 to 1 over getDuration5. The drawn size is sizeBytes times its current value.
	 */
	private FloatAnimation sizeProgress;
	private final Random random = new Random();
	private float density;
	private float screenHeight;
	private String sizeText;
	private GradientBackgroundLayer wheel;
	private BoostDoneAnim doneAnim;
	/**
	 * The label's start point and the size figure's resting point, both recomputed by
	 * initTextAnims.
	 */
	private final PointF startPos = new PointF();
	private final PointF endPos = new PointF();
	private Paint sizePaint;
	private Paint unitPaint;

	/**
	 * Circular reveal that plays before content is drawn directly.
	 */
	private final RadiusAnimation popAnim = new RadiusAnimation();

	private BitmapShader shader;
	/**
	 * Flags 3 are Paint's anti-alias and bitmap-filter bits. This paint carries the shader that
	 * maps the offscreen bitmap into the reveal circle.
	 */
	private final Paint paint = new Paint(3);
	private Bitmap cacheBitmap;
	private final Canvas bitmapCanvas = new Canvas();

	public SizeTextAnim(AnimScene parent) {
		super(parent);
		sizeText = "";
		reported = false;
		sizeBounds = new Rect();
		unitBounds = new Rect();
		DisplayMetrics displaymetrics = scene.getResources()
				.getDisplayMetrics();
		density = displaymetrics.density;
		screenHeight = displaymetrics.heightPixels;
		// Density and height are capped so text size and layout stop growing on large screens; at
		// density 3.5 the size text is 150px instead of 175px.
		if (density > 3F)
			density = 3F;
		if (screenHeight > 1920F)
			screenHeight = 1920F;
		popAnim.setDuration(200L);
		popAnim.setInterpolator(new DecelerateInterpolator());

		sizePaint = new Paint();
		sizePaint.setTextSize(50F * density);
		sizePaint.setAntiAlias(true);
		sizePaint.setColor(-1);
		FontProvider fontProvider = FontProvider.getInstance();
		Typeface typeface = fontProvider.getTypeface(scene,
				2, 0);
		sizePaint.setTypeface(typeface);
		unitPaint = new Paint();
		unitPaint.setAntiAlias(true);
		unitPaint.setTypeface(typeface);
		unitPaint.setTextSize(32F * density);
		unitPaint.setColor(-1);
		unitPaint.setTypeface(typeface);

		wheel = new GradientBackgroundLayer(scene);
		add(wheel);
		doneAnim = new BoostDoneAnim(scene);
		add(doneAnim);

	}

	@Override
	protected void onResize(int width, int height) {
		super.onResize(width, height);
		wheel.onResize(width, height);
		// Rebuilds the text animations because their positions depend on the layer width and
		// height.
		initTextAnims();
		popAnim.reset();
		popAnim.setup(width / 2, ScreenScaler.scaleHeight(1730, height), width, height);
	}

	private void drawContent(Canvas canvas, int width, int height, long time, long duration) {
		// Filling the whole canvas first also wipes the previous frame from the reused offscreen
		// bitmap.
		canvas.drawColor(ThemeColors.PRIMARY_COLOR);
		super.draw(canvas, width, height, time, duration);
		if (sizeMove != null && sizeProgress != null) {
			sizeMove.getTransformation(time, null);
			canvas.save();
			canvas.translate(sizeMove.getCurrentX(), sizeMove.getCurrentY());
			sizeProgress.getTransformation(time, null);
			// Example: 1,000,000 bytes at progress 0.5 formats 500,000 bytes, so the figure counts
			// up frame by frame.
			sizeText = formatSize((long) ((float) sizeBytes * sizeProgress
					.getCurrent()));
			canvas.drawText(sizeText, 0.0F, 0.0F, sizePaint);
			canvas.restore();
		}
		// Checked every frame, but startUnitAnim only builds the label animation while unitMove is
		// null, so it starts once.
		if (!TextUtils.isEmpty(label) && sizeProgress != null
				&& sizeProgress.hasEnded())
			startUnitAnim();
		if (unitMove != null) {
			unitMove.getTransformation(time, null);
			canvas.save();
			canvas.translate(unitMove.getCurrentX(), unitMove.getCurrentY());
			// Shifts the label by half the width difference to center it under the size figure;
			// bounds of 400 and 200 give x = 100.
			canvas.drawText(label, (sizeBounds.width() - unitBounds.width()) / 2,
					0.0F, unitPaint);
			canvas.restore();
		}
	}

	@Override
	public void draw(Canvas canvas, int width, int height, long time, long duration) {
		popAnim.getTransformation(time, null);
		// Once the reveal is over, content is drawn straight to the screen, the event is posted
		// once, and the offscreen bitmap is freed.
		if (popAnim.hasEnded()) {
			drawContent(canvas, width, height, time, duration);
			if (!reported) {
				reported = true;
				CleanEvent cleanevent = new CleanEvent();
				BCleanerApplication.postEvent(cleanevent);
			}
			if (cacheBitmap != null) {
				cacheBitmap.recycle();
				cacheBitmap = null;
				shader = null;
			}
			return;
		}
		// while the reveal runs, content is drawn offscreen and shown through a growing circle
		if (cacheBitmap == null)
			try {
				cacheBitmap = Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_8888);
				bitmapCanvas.setBitmap(cacheBitmap);
				if (cacheBitmap != null) {
					shader = new BitmapShader(cacheBitmap,
							Shader.TileMode.REPEAT,
							Shader.TileMode.REPEAT);
				}
			} catch (OutOfMemoryError oomerror) {
				oomerror.printStackTrace();
			}
		// If the bitmap could not be allocated, content is drawn directly with no reveal.
		if (cacheBitmap != null) {
			canvas.save();

			drawContent(bitmapCanvas, width, height, time, duration);
			paint.setShader(shader);
			// The shader fills the circle with the offscreen content at matching pixels, so only
			// the area inside the current radius shows.
			canvas.drawCircle(popAnim.centerX, popAnim.centerY,
					popAnim.currentRadius, paint);
			canvas.restore();
		} else {
			this.drawContent(canvas, width, height, time, duration);
		}
	}

	/**
	 * Calling this again rebuilds sizeMove and sizeProgress, restarting the count-up, but keeps
	 * any existing unitMove.
	 */
	public void setSizeAndText(long size, String text) {
		sizeBytes = size;
		label = text;
		initTextAnims();
	}

	private void startUnitAnim() {

		if (unitMove == null) {
			float offsetX = 0;
			float offsetY = 0;
			// With a size shown, the label lands 8dp right of and 50dp below endPos, under the
			// figure; density 3 adds 24 and 150 px. With no size it stops at endPos.
			if (sizeBytes != 0) {
				offsetX = 8 * density;
				offsetY = 50 * density;
			}

			float fromX = startPos.x;
			float fromY = startPos.y;
			float toX = endPos.x + offsetX;
			float toY = endPos.y + offsetY;
			unitMove = new MoveAnimation(fromX, fromY, toX, toY);

			long startOffset = 0;
			long duration = AnimDuration.getDuration2();
			unitMove.setStartOffset(startOffset);
			unitMove.setDuration(duration);
			unitMove.setInterpolator(new CubicBezierInterpolator(0, 1.18f,
					0.08f, 1.00f));
			unitMove.start();
		}
	}

	/**
	 * Joins the formatter's number and unit with no space between them.
	 */
	private String formatSize(long size) {
		FileSizeFormatter.FileSize fileSize = FileSizeFormatter.formatFileSize(size);
		StringBuilder sb = new StringBuilder();
		sb.append(fileSize.mSize).append(fileSize.mUnit.toString());
		return sb.toString();
	}

	private Rect sizeBounds;
	private Rect unitBounds;

	private void initTextAnims() {
		// Nothing to lay out until a size or a label is set.
		if (sizeBytes == 0 && TextUtils.isEmpty(label)) {
			return;
		}

		float sizeMeasureText = 0;
		if (sizeBytes != 0) {
			sizeText = formatSize(sizeBytes);
			sizeMeasureText = sizePaint.measureText(sizeText);
		}

		float unitMeasureText = 0;
		if (!TextUtils.isEmpty(label)) {
			unitMeasureText = unitPaint.measureText(label);
		}

		int width = getLayerWidth();
		int height = getLayerHeight();
		// The wider of the two texts sets how far off the left edge the label starts.
		float measureText = Math.max(sizeMeasureText, unitMeasureText);
		LogUtil.d("checkInitTextAnim measureText =" + measureText);

		if (!TextUtils.isEmpty(sizeText)) {
			sizePaint.getTextBounds(sizeText, 0, sizeText.length(),
					sizeBounds);
		}

		if (!TextUtils.isEmpty(label)) {
			unitPaint.getTextBounds(label, 0, label.length(), unitBounds);
		}
		// Starting at x = -measureText puts the label fully off screen; 300px of text starts at
		// -300.
		startPos.set(-measureText, ScaleUtil.dimension(density, screenHeight,
				257) + sizeBounds.height());

		// Centers the figure horizontally, less 10dp; width 1080, bounds 400 and density 3 give
		// 540 - 200 - 30 = 310.
		endPos.set(width / 2 - sizeBounds.width() / 2 - 10 * density,
				ScaleUtil.dimension(density, screenHeight, 257)
						+ sizeBounds.height());

		if (sizeBytes != 0) {

			sizeMove = new MoveAnimation(endPos.x, endPos.y, endPos.x, endPos.y);

			long startOffset = 10;
			long duration = AnimDuration.getDuration2();
			sizeMove.setStartOffset(startOffset);
			sizeMove.setDuration(duration);
			sizeMove.setInterpolator(new CubicBezierInterpolator(0, 1.18f,
					0.08f, 1.00f));
			sizeMove.reset();
			sizeMove.start();

			sizeProgress = new FloatAnimation(0.0F, 1.0F);
			duration = AnimDuration.getDuration5();
			sizeProgress.setDuration(duration);
			sizeProgress.start();
		} else {
			// With no size, the label animation starts at once instead of waiting for the count-up
			// to end.
			startUnitAnim();
		}

	}

}
