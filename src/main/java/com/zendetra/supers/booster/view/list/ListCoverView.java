/*
 * Draws the header behind a list according to the current app theme. The simple theme gets a tiled
 * bitmap over a theme colour, and the classic theme gets a solid colour. In the classic theme,
 * level updates from a bound CoverController animate the background colour once per threshold
 * crossed. The controller also hears attach and detach events so it can start or stop feeding
 * levels.
 */
package com.zendetra.supers.booster.view.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.theme.ThemeColors;

public class ListCoverView extends RelativeLayout implements LevelListener {
	
	/**
	 * Each array lists a start and an end colour for one transition. Normal and danger both start
	 * from the classic background set in the constructor, and warning and danger both end on the
	 * same colour.
	 */
	private static final int[] colorsNormal = {-10662744, -356278};
	private static final int[] colorsWarning = {-356278, -1223323};
	private static final int[] colorsDanger = {-10662744, -1223323};
	
	private long middleLevel;
	private long highLevel;
	/**
	 * These flags make each transition fire at most once during the view's life.
	 */
	private boolean reachedMiddle;
	private boolean reachedHigh;
	private boolean classicTheme;
	private Paint paint = new Paint();
	private Rect clipRect = new Rect();
	private Bitmap tileBitmap;
	private CoverController coverListener;

	public ListCoverView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A RelativeLayout is a ViewGroup, which skips onDraw by default. Without this line, the
		// tile would never be painted.
		setWillNotDraw(false);
		String currentTheme = AppComponents.getInstance().getAppPreferences().getAppTheme();
		classicTheme = currentTheme.equals("com.zendetra.supers.booster.internal.classic");
		if (currentTheme.equals("com.zendetra.supers.booster.internal.simple")) {
			setBackgroundColor(ThemeColors.getBackgroundColor(context, currentTheme));
			tileBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.storage_main_act_bg_tile);
			paint.setShader(new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		} else if (currentTheme.equals("com.zendetra.supers.booster.internal.classic")) {
			// This matches the first colour of colorsNormal and colorsDanger, so the first
			// animation starts from the shown colour.
			setBackgroundColor(-10662744);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// This keeps the tile rectangle equal to the full view size after each resize.
		clipRect.set(0, 0, w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Only the simple theme creates tileBitmap, so other themes draw nothing extra.
		if (null != tileBitmap) {
			canvas.drawRect(clipRect, paint);
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (null != coverListener) {
			coverListener.onAttach();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (null != coverListener) {
			coverListener.onDetach();
		}
	}

	@Override
	public void updateLevel(long level) {
		if (classicTheme) {
			// Example with middle 50 and high 80: level 60 runs the normal animation, and a later
			// 90 runs warning. A jump straight from 10 to 90 runs danger instead. Levels below 50
			// change nothing.
			if (!reachedMiddle && (level >= middleLevel) && (level <= highLevel)) {
				reachedMiddle = true;
				animateColors(colorsNormal);
			} else if (!reachedHigh && (level > highLevel)) {
				reachedHigh = true;
				if (reachedMiddle) {
					animateColors(colorsWarning);
				} else {
					animateColors(colorsDanger);
				}
			}
		}
	}
	
	private void animateColors(int[] props) {
		ValueAnimator bgColor = ValueAnimator.ofInt(props);
		// ArgbEvaluator blends each channel separately, whereas plain int interpolation would pass
		// through unrelated colours.
		bgColor.setEvaluator(new ArgbEvaluator());
		bgColor.addUpdateListener(new CoverColorListener(this));
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(bgColor);
		// Each call starts a new 1500 ms animator, and no earlier one is cancelled.
		animatorSet.setDuration(1500L);
		animatorSet.start();
	}

	@Override
	public void setLevelDivider(long middleLevel, long highLevel) {
		this.middleLevel = middleLevel;
		this.highLevel = highLevel;
		// Equal dividers are accepted. The fields are stored before this check runs.
		if (this.highLevel < this.middleLevel) {
			throw new IllegalArgumentException("highLevel must bigger than middleLevel!");
		}
	}
	
	public void setCoverListener(CoverController coverListener) {
		this.coverListener = coverListener;
		// Binding right away lets the controller push levels into this view. A null argument
		// throws at this call.
		this.coverListener.bindLevelListener(this);
	}
}
