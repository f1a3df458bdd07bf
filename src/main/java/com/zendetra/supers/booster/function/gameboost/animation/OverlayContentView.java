/*
 * Holds the overlay's content view and connects it to the animation. The constructor creates a
 * BoostAnimScene for the target on the application context and hands it to the AnimController
 * found in the content. inflateContentView builds that content, choosing either a layout whose
 * AnimSurfaceView runs on a FixedFpsClock or a plain layout. release unregisters everything in the
 * event registry, and both scene listener callbacks are empty.
 */
package com.zendetra.supers.booster.function.gameboost.animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimController;
import com.zendetra.supers.booster.anim.AnimSurfaceView;
import com.zendetra.supers.booster.anim.FixedFpsClock;
import com.zendetra.supers.booster.anim.SceneListener;
import com.zendetra.supers.booster.eventbus.EventRegistry;
import com.zendetra.supers.booster.function.gameboost.model.BoostTarget;
import com.zendetra.supers.booster.view.ContentHolder;

public class OverlayContentView extends ContentHolder implements SceneListener {

	private BoostAnimScene animScene;
	private Context context;
	private AnimController animController;
	private final EventRegistry eventRegistry = EventRegistry.create();
	
	@SuppressLint("NewApi")
	public OverlayContentView(Context context, View contentView,BoostTarget target) {
		this.context = context.getApplicationContext();
		animScene = new BoostAnimScene(this.context,target);
		// The controller is looked up after setContentView, inside the content that was just set.
		setContentView(contentView);
		// Both layouts need a view with id game_accel_anim_view that implements AnimController, or
		// this cast fails.
		animController = (AnimController) findViewById(R.id.game_accel_anim_view);
		animController.setAnimScene(animScene);
	}
	
	public void release(){
		eventRegistry.unregisterAll();
	}

	@Override
	public void onSceneStart() {
	}

	@Override
	public void onSceneStop() {

	}

	public static View inflateContentView(LayoutInflater inflater, ViewGroup parent, boolean useTextureView) {
		View content;
		if (useTextureView) {
			content = inflater.inflate(R.layout.game_accelerate_surfaceview, parent, false);
			AnimSurfaceView animView = (AnimSurfaceView) content.findViewById(R.id.game_accel_anim_view);
			// Only the surface layout gets a fixed-rate clock; the plain layout keeps whatever
			// clock its view uses.
			animView.setAnimaClock(new FixedFpsClock());
		} else
			content = inflater.inflate(R.layout.game_accelerate_view, parent, false);
		return content;
	}
}
