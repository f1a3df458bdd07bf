/*
 * Hosts the game-boost animation as an AnimScene. The controller is created in onStart and set as
 * the root layer, so every forwarding method checks it for null and does nothing before then. The
 * items, scroll view and mode are held only to build the controller. Touches and item updates are
 * passed straight to the controller.
 */
package com.zendetra.supers.booster.function.gameboost.accelanim;

import android.content.Context;
import android.view.MotionEvent;

import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;
import com.zendetra.supers.booster.function.gameboost.view.GameAccelAnimScrollView;

import java.util.List;

public class GameAccelAnimScene extends AnimScene{
	private GameAccelAnimController controller;
	private List<GameBoostItem> items = null;
	private GameAccelAnimScrollView scrollView = null;
	private int mode = -1;
	
	public GameAccelAnimScene(Context context, List<GameBoostItem> items, GameAccelAnimScrollView scrollView, int mode) {
		super(context);
		this.items = items;
		this.scrollView = scrollView;
		this.mode = mode;
	}

	@Override
	protected void onStart() {
		super.onStart();
		controller = new GameAccelAnimController(this, items, scrollView, mode);
		this.setRootLayer(controller);
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		/* do nothing */
		
	}
	
	/**
	 * Frees the controller's bitmaps and removes its children; the view's onDestroy calls it.
	 */
	public void dispatchStart() {
		if (controller != null) {
			controller.release();
		}
	}
	
	public void dispatchStop() {
		if (controller != null) {
			controller.onPause();
		}
	}
	
	/**
	 * Returns false before onStart, which leaves the touch unhandled.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (controller != null) {
			return controller.onTouchEvent(event);
		} else {
			return false;
		}
	}
	
	public void setItems(List<GameBoostItem> items) {
		if (controller != null) {
			controller.setItems(items);
		}
	}

	public void setItemsSecondary(List<GameBoostItem> items) {
		if (controller != null) {
			controller.setItemsSecondary(items);
		}
	}
	

}
