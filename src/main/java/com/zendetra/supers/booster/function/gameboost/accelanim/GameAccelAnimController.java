/*
 * Builds and drives the game-boost animation layer. In mode 0 it fades a dark overlay and a
 * scrollable list of game cards into view; in other modes it draws a radial background with 25
 * random sparkle dots behind the cards. The constructor sets the mode-specific state and then
 * calls populate. In mode 0, populate shows a loading mask while the game box manager is not
 * running; otherwise it creates one card per item, and in mode 0 it also adds a scroll indicator
 * and a settings button. draw applies the fade, onTouchEvent turns touch sequences into card or
 * settings clicks, and setItems rebuilds the children when new data arrives.
 */
package com.zendetra.supers.booster.function.gameboost.accelanim;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimGroup;
import com.zendetra.supers.booster.anim.AnimLayer;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.boost.animation.RadialGradientBackground;
import com.zendetra.supers.booster.function.boost.animation.SparkleDotAnim;
import com.zendetra.supers.booster.function.gameboost.accel.GameBoostHelper;
import com.zendetra.supers.booster.function.gameboost.event.AnimVisibilityEvent;
import com.zendetra.supers.booster.function.gameboost.event.BackgroundAlphaEvent;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;
import com.zendetra.supers.booster.function.gameboost.view.GameAccelAnimScrollView;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameAccelAnimController extends AnimGroup {
	private GameAccelAnimScrollView scrollView = null;
	private List<GameIconCard> itemViews = null;
	private Paint paint = null;
	private ScrollIndicatorDrawable scrollHeader = null;
	private Bitmap iconBitmap = null;
	/**
	 * -1 means nothing is pressed, -2 means the settings button is pressed, and 0 or more is the
	 * index of the pressed card in itemViews.
	 */
	private int selectedIndex = -1;
	/**
	 * Set when a card click starts its return animation; it blocks touches until setItems rebuilds
	 * the list.
	 */
	private boolean busy = false;
	private AlphaAnimation fadeIn = null;
	private Transformation transformation = new Transformation();
	/**
	 * Makes sure scrolling is unlocked only once, on the first frame after the fade has ended.
	 */
	private boolean fadeDone = false;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private LoadingMaskAnimation guideView = null;
	/**
	 * True while the loading mask stands in for the cards; touches are ignored, and the next
	 * setItems swaps the mask for real cards.
	 */
	private boolean waitingGuide = false;
	/**
	 * 0 is the main scrollable list; 1 is the secondary layout, which ignores every touch.
	 */
	private int mode = -1;
	// for secondary item animation
	private RadialGradientBackground bgDrawable = null;
	private List<SparkleDotAnim> particles = null; 
	private ScrollTextDrawable sweepDrawable = null;
	private SettingButtonDrawable tabDrawable = null;
	private List<GameBoostItem> items = null;

	public GameAccelAnimController(AnimScene scene, List<GameBoostItem> items, GameAccelAnimScrollView sv, int aMode) {
		super(scene);
		DrawUtil.resetDensity(this.scene);
		screenWidth = DrawUtil.sWidthPixels;
		screenHeight = DrawUtil.sHeightPixels;
		mode = aMode;
		if (mode == 0) {
			scrollView = sv;
			// Scrolling stays locked during the 400 ms fade; draw unlocks it once the animation
			// has ended.
			scrollView.setCanScroll(false);
			fadeIn = new AlphaAnimation(0.01f, 1f);
			fadeIn.setDuration(400);
			fadeIn.setFillAfter(true);
		} else {
			bgDrawable = new RadialGradientBackground(this.scene, -13026436, -15264201);
			particles = new ArrayList<SparkleDotAnim>();
			add(bgDrawable);
			Random random = new Random();
			// Each of the 25 dots gets a random placement within the screen size and is added
			// after the background.
			for(int i = 0; i < 25; i++) {
				SparkleDotAnim particle = new SparkleDotAnim(this.scene);
				particle.randomize(random, screenWidth, screenHeight);
				particles.add(particle);
				add(particle);
			}
		}
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setColor(Color.BLACK);
		// An alpha of 0xcc (204 of 255) makes the black overlay about 80% opaque.
		paint.setAlpha(0xcc);
		populate(items);
	}

	/**
	 * Stores the list and only adds children, so callers must first remove the mask or clear the
	 * old cards, as setItems does.
	 */
	private void populate(List<GameBoostItem> items) {
		this.items = items;
		// In mode 0, the manager's running state decides whether real cards can be shown yet or
		// the loading mask is used instead.
		final boolean canScroll = AppComponents.getInstance().getGameBoxManager().isRunning();
		if(!canScroll && mode == 0) {
			waitingGuide = true;
			guideView = new LoadingMaskAnimation(scene);
			add(guideView);
		} else {
			// All cards share one decoded icon bitmap; release recycles it only after each card
			// has released its own.
			itemViews = new ArrayList<GameIconCard>(items.size());
			iconBitmap = BitmapFactory.decodeResource(scene.getResources(), 
					R.drawable.game_accel_icon_light);
			for(int i = 0; i < items.size(); i++) {
				GameIconCard card = new GameIconCard(scene, items.get(i), i, 
						scrollView, iconBitmap, mode);
				itemViews.add(card);
				add(card);
			}
			if (mode == 0) {
				int height = scene.getResources().getDimensionPixelSize(R.dimen.game_boost_pager_tab_height);
				int tabHeight = 0;
				// 判断是否需要hasScroll
				if ((items.size() + 2) * GameIconCard.stepSize > DrawUtil.sHeightPixels - tabHeight - height) {
					scrollHeader = new ScrollIndicatorDrawable(scene, scrollView, items);
					add(scrollHeader);
				}
				tabDrawable = new SettingButtonDrawable(scene, scrollView);
				add(tabDrawable);
			}
		}
	}

	@Override
	protected void onResize(int w, int h) {
		super.onResize(w, h);
	}

	@Override
	protected void draw(Canvas canvas, int canvasWidth, int canvasHeight,
			long currentTime, long deltaTime) {
		// While the fade runs, the overlay and all children are drawn into an offscreen layer
		// whose alpha follows the animation, and that alpha is posted on the event bus every
		// frame.
		if (mode == 0) {
			if (!fadeIn.hasEnded()) {
				fadeIn.getTransformation(currentTime, transformation);
				int num = canvas.saveLayerAlpha(0, 0, screenWidth, screenHeight, 
						(int) (transformation.getAlpha() * 255), Canvas.ALL_SAVE_FLAG);
				canvas.drawPaint(paint);
				super.draw(canvas, canvasWidth, canvasHeight, currentTime, deltaTime);
				canvas.restoreToCount(num);
				BCleanerApplication.getEventBus().post(BackgroundAlphaEvent.create(transformation.getAlpha()));
			} else {
				// On the first frame after the fade, scrolling is unlocked once.
				if(!fadeDone) {
					scrollView.setCanScroll(true);
					fadeDone = true;
				}
				// After the fade, the overlay and children draw straight to the canvas with no
				// extra layer.
				canvas.drawPaint(paint);
				super.draw(canvas, canvasWidth, canvasHeight, currentTime, deltaTime);
			}
		} else {
			super.draw(canvas, canvasWidth, canvasHeight, currentTime, deltaTime);
		}
	}

	/**
	 * Tracks one press from DOWN to UP. A press on the settings button or a card sets
	 * selectedIndex, MOVE drops the selection when the finger leaves the target, and UP on the
	 * same target fires the click. Mode 1, the loading mask and a pending return animation all
	 * make it return false at once.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (busy || waitingGuide || mode == 1) {
			return false;
		}
		boolean action = false;
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The settings button is tested before the cards, so it wins wherever they overlap.
			if (tabDrawable != null && tabDrawable.hitTest(event)) {
				selectedIndex = -2;
				action = true;
				break;
			}
			for(int i = 0; i < itemViews.size(); i++) {
				GameIconCard gic = itemViews.get(i);
				if (gic != null && gic.isTouched(event)) {
					selectedIndex = i;
					gic.pressDown();
					action = true;
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Sliding off the settings button drops the selection without a click.
			if (selectedIndex == -2) {
				if (!tabDrawable.hitTest(event)) {
					selectedIndex = -1;
				} else {
					action = true;
				}
				break;
			}
			if (selectedIndex >= 0) {
				GameIconCard gic1 = itemViews.get(selectedIndex);
				// Leaving the card releases its pressed look, so a later UP fires no click.
				if(!gic1.isTouched(event)) {
					selectedIndex = -1;
					gic1.pressUp();
				} else {
					action = true;
				}
			}
			break;
			
		case MotionEvent.ACTION_UP:
			if (selectedIndex == -2) {
				if(tabDrawable.hitTest(event)) {
					Loger.d("janedoe", "" + selectedIndex + " onClick");
					GameBoostHelper.getInstance().openSettings(scene);
					selectedIndex = -1;
					action = true;
					break;
				}
			} else if(selectedIndex >= 0) {
				GameIconCard gic2 = itemViews.get(selectedIndex);
				if(gic2.isTouched(event)) {
					GameBoostItem item = items.get(selectedIndex);
					Loger.d("janedoe", "" + selectedIndex + " onClick" + item.packageName);
					// A card for the special guide package name only reports dismissal; any other
					// card starts its return animation and locks touches and scrolling.
					if(item != null && item.packageName.equals("com.zendetra.supers.booster.guide.name3")) {
						GameBoostHelper.getInstance().reportDismiss();
						gic2.pressUp();
					} else {
						// move the card to the top of the drawing order
						remove(gic2);
						add(gic2);
						gic2.pressUp();
						gic2.startReturn();
						BCleanerApplication.getEventBus().post(new AnimVisibilityEvent());
						// busy and the scroll lock stay set until setItems is called with the new
						// list.
						busy = true;
						scrollView.setCanScroll(false);
					}
					selectedIndex = -1;
					action = true;
					break;
				}
			}
			// An UP outside the selected target ends the gesture without a click.
			selectedIndex = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			// Only a card needs its pressed state undone; the settings button is never put into a
			// pressed state.
			if (selectedIndex >= 0) {
				itemViews.get(selectedIndex).pressUp();
			}
			selectedIndex = -1;
			break;
		}
		return action;
	}

	/**
	 * Frees bitmaps in order: each card's own, then the shared icon, then the loading mask's, and
	 * finally removes every child. The null checks let it run whether populate built cards or the
	 * mask.
	 */
	public void release() {
		if (itemViews != null) {
			for (int i = 0; i < itemViews.size(); i++) {
				GameIconCard gic = itemViews.get(i);
				if (gic != null) {
					gic.releaseBitmap();
				}
			}
		}
		// The recycle check keeps a second release from touching an already recycled bitmap.
		if (iconBitmap != null && !iconBitmap.isRecycled()) {
			iconBitmap.recycle();
			iconBitmap = null;
		}
		if (guideView != null) {
			guideView.releaseBitmaps();
		}
		clearItems();
	}

	public void onPause() {
	}

	/**
	 * While the mask is showing, only the mask is removed before populating. Otherwise all
	 * children are cleared, the list is rebuilt, and the touch and scroll locks set by a card
	 * click are lifted.
	 */
	public void setItems(List<GameBoostItem> items) {
		if(waitingGuide) {
			if (guideView != null) {
				remove(guideView);
			}
			waitingGuide = false;
			populate(items);
		} else {
			clearItems();
			populate(items);
			scrollView.setCanScroll(true);
			busy = false;
		}
	}
	
	/**
	 * Stops each card's particles first, then removes the children from the last index down, so no
	 * removal shifts an index still to be visited.
	 */
	private void clearItems() {
		if (itemViews != null && itemViews.size() >= 1) {
			for (GameIconCard gic : itemViews) {
				gic.releaseParticles();
            }
		}
        final int N = getChildCount();
		for(int i = N - 1; i >= 0; --i) {
			AnimLayer al = getChild(i);
			if (al != null) {
				remove(al);
			}
		}
	}

	/**
	 * Acts only in mode 1; populate adds to the existing children without clearing them.
	 */
	public void setItemsSecondary(List<GameBoostItem> items) {
		if (mode == 1) {
			populate(items);
		}
	}
}
