/*
 * Animation that turns interpolated time into a vertical pixel offset, which GameIconAnim reads.
 * Each run moves offset between 0 and maxOffset, and the direction flips after every completed
 * run. After six completed runs it subtracts flyAwayOffset on every step instead. isFlyingAway
 * becomes true after the sixth completed run and isDone after the seventh.
 */
package com.zendetra.supers.booster.function.gameboost.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;

public class BounceAnimation extends Animation {
	public int offset = 0;//垂直偏移
	private int maxOffset = 0;//最大偏移
	private int direction = 0;//方向
	private int cycle = 0;//周期
	private int flyAwayOffset = 0;//向上飞走
	private boolean done = false;
	private boolean flyingAway = false;
	public BounceAnimation() {
		maxOffset = BCleanerApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.game_accel_anim_icon_anim_max_offset);
		flyAwayOffset = BCleanerApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.game_accel_anim_fly_away_offset);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (cycle > 5) {
			// Fly-away steps accumulate: each transformation moves the offset another
			// flyAwayOffset upward.
			offset -= flyAwayOffset;
		} else {
			// Even cycles move from 0 to the maximum and odd cycles move back; with maxOffset 20
			// at time 0.25 this gives 5 and 15.
			float d = (direction == 0 ? interpolatedTime : 1 - interpolatedTime);
			offset = (int) ((maxOffset) * d);
		}
		// The last step of a run has time 1, and that is where the direction flips and the cycle
		// count advances.
		if (interpolatedTime == 1) {
			direction++;
			direction %= 2;
			cycle++;
			if(cycle > 6){
				done = true;
			}
			if (cycle > 5) {
				flyingAway = true;
			}
		}
	}

	public boolean isDone(){
		return done;
	}
	
	public boolean isFlyingAway() {
		return flyingAway;
	}
}
