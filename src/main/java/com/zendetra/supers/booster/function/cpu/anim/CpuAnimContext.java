package com.zendetra.supers.booster.function.cpu.anim;

import android.content.Context;

import com.zendetra.supers.booster.anim.AnimGroup;
import com.zendetra.supers.booster.anim.AnimScene;

public class CpuAnimContext extends AnimScene
{
	private AnimGroup layer;

	public CpuAnimContext(Context context, int type)
	{
		super(context);

		// Types 1 (clean: cools down), 2 (scan: its end hands on through CpuLoad) and 3 (lag done)
		// pick the root layer. Any other type leaves layer null, and onStart then passes null to
		// setRootLayer.
		switch (type)
		{
		case 1:
			layer = new CpuCoolDownScene(this);
			break;
		case 2:
			layer = new RevealAnim(this);
			break;
		case 3:
			layer = new CircleRevealScene(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// The root layer is set on start, not in the constructor.
		setRootLayer(layer);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

}
