/*
 * Wraps the animation view in a content holder. It loads the game list, builds a mode-0 scene,
 * attaches the scene to the view with id game_accel_anim_view and sizes that view to fit the list.
 * The height is recomputed on refresh and on the ad-init event, and the scene gets the new list
 * each time. The constructor registers on the application event bus, so onDestroy must be called
 * to unregister and free the scene's bitmaps.
 */
package com.zendetra.supers.booster.function.gameboost.accelanim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimController;
import com.zendetra.supers.booster.anim.AnimSurfaceView;
import com.zendetra.supers.booster.anim.AnimView;
import com.zendetra.supers.booster.anim.SceneListener;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.AdInitEvent;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;
import com.zendetra.supers.booster.function.gameboost.view.GameAccelAnimScrollView;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.ContentHolder;

import java.util.ArrayList;
import java.util.List;

public class GameAccelAnimView extends ContentHolder implements SceneListener{
	private Context context = null;
	private GameAccelAnimScene scene = null;
	public AnimController animView = null;
	/* set once the data is loaded, so later events skip reloading the list */
	private boolean hasScroll = false; 
	
	
	@SuppressLint("NewApi")
	public GameAccelAnimView(Context context, View contentView, GameAccelAnimScrollView scrollView) {
		this.context = context;
		// The result is cast to ArrayList below, so getGamesWithExtras must return one or a
		// ClassCastException follows.
		List<GameBoostItem> items = AppComponents.getInstance().getGameBoxManager().getGamesWithExtras(true);
		scene = new GameAccelAnimScene(this.context, 
				(ArrayList<GameBoostItem>) items, 
				scrollView, 0);
		// The content view must be set before findViewById can locate the animation view.
		setContentView(contentView);
		animView = (AnimController) this.findViewById(R.id.game_accel_anim_view);
		animView.setAnimScene(scene);
		updateLayoutHeight(items);
		BCleanerApplication.getEventBus().register(this);
	}
	
	/**
	 * Resizes only View-based controllers. While the manager runs, the height fits every card plus
	 * 2.5 extra rows but never less than the screen minus the pager tab. For example, 10 items at
	 * stepSize 200 give 2500 px, which stands against 1920 − 168 = 1752. Before the manager runs,
	 * the view is exactly one screen minus the tab tall, which is the size the loading mask uses.
	 */
	private void updateLayoutHeight(List<GameBoostItem> items) {
		if (animView instanceof AnimView || animView instanceof AnimSurfaceView) {
			View animAsView = (View)animView;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) animAsView.getLayoutParams();
			int height = context.getResources().getDimensionPixelSize(R.dimen.game_boost_pager_tab_height);
			int tabHeight = 0;
			boolean hasScroll = AppComponents.getInstance().getGameBoxManager().isRunning();
			Loger.d("janedoe",  hasScroll + "  " + items.size());
			if (hasScroll) {
				// Marks the data as loaded so later AdInitEvents stop reloading the list.
				this.hasScroll = true;
				params.height = (int) ((items.size() + 2.5) * GameIconCard.stepSize);
				DrawUtil.resetDensity(this.context);
				if (params.height < DrawUtil.sHeightPixels - tabHeight - height) {
					params.height = DrawUtil.sHeightPixels - tabHeight - height;
				}
			} else {
				params.height = DrawUtil.sHeightPixels - tabHeight - height;
			}
			animAsView.setLayoutParams(params);
		}
	}
	
	public void onDestroy() {
		if (scene != null) {
			scene.dispatchStart();
		}
		BCleanerApplication.getEventBus().unregister(this);
	}
	
	/**
	 * Reloads the list, resizes the view to fit it, then rebuilds the scene's cards with it.
	 */
	public void refresh() {
		if (scene != null) {
			scene.dispatchStop();
			List<GameBoostItem> items = AppComponents.getInstance().getGameBoxManager().getGamesWithExtras(true);
			updateLayoutHeight(items);
			scene.setItems((ArrayList<GameBoostItem>)items);
		}
	}
	
	/**
	 * Rebuilds the scene with an empty list, which leaves no game cards.
	 */
	public void clear() {
		if (scene != null) {
			scene.setItems(new ArrayList<GameBoostItem>());
		}
	}
	
	@Override
	public void onSceneStart() {/* do nothing */}

	@Override
	public void onSceneStop() {/* do nothing */}
	
	/**
	 * Picks the SurfaceView layout or the plain view layout; false keeps the inflated view
	 * unattached to root.
	 */
	public static View inflateView(LayoutInflater inflater, ViewGroup root, boolean surface) {
		return surface
				? inflater.inflate(R.layout.game_accelerate_surfaceview, root, false)
				: inflater.inflate(R.layout.game_accelerate_view, root, false);
	}
	
	public void invalidateView() {
		if (animView != null) {
			((View)animView).invalidate();
		}
	}

	/**
	 * Handles each AdInitEvent on the main thread until a load has happened with the manager
	 * running; after that only refresh changes the list.
	 */
	public void onEventMainThread(AdInitEvent event) {
		Loger.d("janedoe", "GlobalDataLoadingDoneEvent");
		if (!hasScroll) {
			List<GameBoostItem> items = AppComponents.getInstance().getGameBoxManager().getGamesWithExtras(true);
			updateLayoutHeight(items);
			if (scene != null)
			scene.setItems((ArrayList<GameBoostItem>)items);
		}
	}
	
}
