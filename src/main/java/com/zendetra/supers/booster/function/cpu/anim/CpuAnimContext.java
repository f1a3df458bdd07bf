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

		// Types 1, 2 and 3 pick the root layer. Any other type leaves layer null, and onStart then
		// passes null to setRootLayer.
		switch (type)
		{
		case 1:
			layer = new RevealAnim(this);
			break;
		case 2:
			layer = new CircleRevealScene(this);
			break;
		case 3:
			layer = new CpuCoolDownScene(this);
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
