/*
 * Draws a horizontal bar whose width shows a percentage, with a text label beside it, inside a
 * LinearLayout holding an image child and a text child. BatteryWidthListener learns the bar's full
 * width once after layout and stores it in a static field shared by every BatteryBar. Until then,
 * setBattery only stores the value, and BatteryPreDrawListener applies it again before the first
 * draw. The child views are found in onFinishInflate, so setBattery needs an inflated layout with
 * both ids.
 */
package com.zendetra.supers.booster.function.appmanager.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;

public class BatteryBar extends LinearLayout {
	private TextView percentText;
	ImageView bar;
	private double percent;
	// Width of the bar image once laid out; MAX_VALUE until it has been measured
	public static int maxWidth = Integer.MAX_VALUE;
	/**
	 * -1 means no value is waiting; setBattery sets it while the width is still unknown.
	 */
	double pendingBattery = -1;

	@SuppressLint("NewApi")
	public BatteryBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public BatteryBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BatteryBar(Context context) {
		super(context);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		getViewTreeObserver().addOnGlobalLayoutListener(
				new BatteryWidthListener(this));
		getViewTreeObserver().addOnPreDrawListener(
				new BatteryPreDrawListener(this));

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bar = (ImageView) findViewById(R.id.image);
		percentText = (TextView) findViewById(R.id.text);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void setBattery(double battery) {
		percentText.setText(battery + "%");
		if (BatteryBar.maxWidth == Integer.MAX_VALUE) {
			pendingBattery = battery;
		} else {
			// Percentage that keeps the bar at least 20px wide
			final float minPercent = (5f * 4 / BatteryBar.maxWidth) * 100;
			this.percent = battery;
			LayoutParams params = (LayoutParams) bar.getLayoutParams();
			// A weight of 0 lets the width set below take effect instead of any layout weight.
			params.weight = 0;
			// Example: with maxWidth 400, minPercent is 5, so a value of 3 gives 20 px and a value
			// of 50 gives 200 px.
			if (percent > minPercent)
				params.width = (int) (percent * BatteryBar.maxWidth / 100);
			else
				params.width = (int) (minPercent * BatteryBar.maxWidth / 100);
			params.height = LayoutParams.WRAP_CONTENT;
			bar.requestLayout();
			percentText.requestLayout();
		}
	}

}
