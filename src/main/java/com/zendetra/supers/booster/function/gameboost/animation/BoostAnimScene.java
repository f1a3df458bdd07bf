/*
 * Root scene of the game boost animation. It keeps the boost target given at construction and,
 * when the scene starts, builds a BoostRevealScene for that target and installs it as the root
 * layer.
 */
package com.zendetra.supers.booster.function.gameboost.animation;

import android.content.Context;

import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.function.gameboost.model.BoostTarget;

public class BoostAnimScene extends AnimScene {

	private BoostRevealScene revealScene;
	private BoostTarget target = null;

	public BoostAnimScene(Context context,BoostTarget target) {
		super(context);
		this.target = target;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The reveal layer is built in onStart rather than in the constructor, so each start gets
		// a new layer tree wired to the stored target.
		revealScene = new BoostRevealScene(this,target);
		setRootLayer(revealScene);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
