/*
 * Draws the arrowhead the same way as the body timer, but from tipGuidePath into tipPath. Its
 * finish appends the rest of the head, then tells ArrowView's finish listener, if one is set, that
 * the whole arrow is drawn.
 */
package com.zendetra.supers.booster.floatwindow.guide;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.CountDownTimer;

class ArrowTipTimer extends CountDownTimer {

	final ArrowView arrow;

	PathMeasure measure = new PathMeasure();
	Path segment = new Path();
	float drawnLength = 0;
	
	ArrowTipTimer(ArrowView arrow, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.arrow = arrow;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		measure.setPath(arrow.tipGuidePath, false);
		// The 400 must equal this timer's length in ArrowView; with 100 ms left this is 300/400,
		// three quarters of the head.
		float nextLength = (400-millisUntilFinished)/400f*measure.getLength();
		segment.reset();
		measure.getSegment(drawnLength, nextLength, segment, true);
		drawnLength = nextLength;
		arrow.tipPath.addPath(segment);
		arrow.invalidate();
	}

	@Override
	public void onFinish() {
		segment.reset();
		measure.getSegment(drawnLength, measure.getLength(), segment, true);
		arrow.tipPath.addPath(segment);
		// Zeroed so that a later start traces the head from its beginning again.
		drawnLength = 0;
		if(arrow.finishListener!=null)
			arrow.finishListener.onArrowFinished();
		arrow.invalidate();
	}

}
