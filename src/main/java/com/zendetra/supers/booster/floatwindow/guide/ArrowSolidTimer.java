/*
 * Draws the arrow's curved body over time. Each tick copies the next stretch of
 * ArrowView.guidePath into solidPath and redraws. The finish appends the rest of the curve and
 * starts the arrow's tip timer, so the head is drawn only after the body.
 */
package com.zendetra.supers.booster.floatwindow.guide;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.CountDownTimer;

class ArrowSolidTimer extends CountDownTimer {

	final ArrowView arrow;

	PathMeasure measure = new PathMeasure();
	Path segment = new Path();
	float drawnLength = 0;
	
	ArrowSolidTimer(ArrowView arrow, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.arrow = arrow;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		measure.setPath(arrow.guidePath, false);
		// The 800 must equal this timer's length set in ArrowView; with 600 ms left this is
		// 200/800, a quarter of the curve.
		float nextLength = (800-millisUntilFinished)/800f*measure.getLength();
		segment.reset();
		measure.getSegment(drawnLength, nextLength, segment, true);
		drawnLength = nextLength;
		arrow.solidPath.addPath(segment);
		arrow.invalidate();
	}

	@Override
	public void onFinish() {
		segment.reset();
		measure.getSegment(drawnLength, measure.getLength(), segment, true);
		arrow.solidPath.addPath(segment);
		drawnLength = 0;
		arrow.tipTimer.start();
		arrow.invalidate();
	}

}
