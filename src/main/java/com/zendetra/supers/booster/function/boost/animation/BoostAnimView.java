/*
 * Animation scene that creates a new FreedSizeAnim as its root layer each time it starts, and
 * takes the freed size from callers by posting a DeferredLongCall that hands it to that layer
 * later.
 */
package com.zendetra.supers.booster.function.boost.animation;

import android.content.Context;

import com.zendetra.supers.booster.anim.AnimScene;

public class BoostAnimView extends AnimScene {
	
	FreedSizeAnim contentAnim;

    public BoostAnimView(Context context) {
	    super(context);
    }

	@Override
	protected void onStart(){
		super.onStart();
		contentAnim = new FreedSizeAnim(this);
		setRootLayer(contentAnim);
	}

	@Override
	protected void onStop(){
		super.onStop();
	}

	/**
	 * The value reaches the layer only when the posted call runs, through contentAnim, so onStart
	 * must have created it by then.
	 */
	public void postAnimate(long freedSize){
		post(new DeferredLongCall(this, freedSize));
	}

}
