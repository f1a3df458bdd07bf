/*
 * Animation scene whose root layer is a SizeTextAnim created in onStart. postSize queues a
 * SizeUpdateTask, so the values reach the layer later rather than during the call.
 */
package com.zendetra.supers.booster.function.clean.sizeanim;

import android.content.Context;

import com.zendetra.supers.booster.anim.AnimScene;

public class SizeAnimView extends AnimScene {

	SizeTextAnim textAnim;

	public SizeAnimView(Context context) {
		super(context);
	}

	@Override
	protected void onStart() {
		super.onStart();
		textAnim = new SizeTextAnim(this);
		setRootLayer(textAnim);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void postSize(long size, String text) {
		post(new SizeUpdateTask(this, size, text));
	}

}
