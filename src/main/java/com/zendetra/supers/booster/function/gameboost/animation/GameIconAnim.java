/*
 * Layer that draws the target app's icon, scaled by 1.5 and shifted by a BounceAnimation offset,
 * and turns the bounce phases into bus events. Each draw advances the bounce with the frame time.
 * It posts BoostFinishEvent once, when the bounce starts flying away, and BoostStartEvent once,
 * when the bounce is done, so the fade in BoostScene starts one run before the ripple in
 * BoostRevealScene. The icon is then drawn at low alpha, centered in the same square BoostScene
 * uses for its overlays.
 */
package com.zendetra.supers.booster.function.gameboost.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.anim.RectAnimLayer;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.gameboost.event.BoostFinishEvent;
import com.zendetra.supers.booster.function.gameboost.event.BoostStartEvent;
import com.zendetra.supers.booster.util.AppUtils;

public class GameIconAnim extends RectAnimLayer {

	private Bitmap iconBitmap;
	private final PointF offset = new PointF();
	private int iconMarginTop = 0;
	private int iconWidth = 0;
	private Paint paint;
	private Bitmap cloakBitmap = null;
	private Bitmap flippedCloak = null;
	private int cloakWidth = 0;
	private int cloakHeight = 0;
	private int frame = 0;
	private BounceAnimation bounce = null;
	private int roundRectRadius = 0;
	private int viewWidth = 0;
	private int viewHeight = 0;
	private boolean startEventSent = false;
	private boolean doneEventSent = false;


	long createdAt = System.currentTimeMillis();
	
	public GameIconAnim(AnimScene scene,String name) {
		super(scene);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
		paint.setColor(0xFFFFFFFF);
		// name is the package name that BoostScene receives from the target.
		iconBitmap = AppUtils.loadAppIcon(scene, name);
         Matrix matrix = new Matrix();
         matrix.postScale(1.5f, 1.5f); //长和宽放大缩小的比例
        	 
        // The 1.5 scale matrix turns a 96 px icon into a 144 px copy, and the bounds follow the
        // scaled size.
        iconBitmap = Bitmap.createBitmap(iconBitmap, 0, 0, iconBitmap.getWidth(), iconBitmap.getHeight(), matrix, true);     
		bounds.set(0,0,iconBitmap.getWidth(),iconBitmap.getHeight());
		iconWidth = BCleanerApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.game_accel_anim_icon_width);
		cloakBitmap = BitmapFactory.decodeResource(scene.getResources(), R.drawable.game_accel_cloak);
		flippedCloak = flipHorizontally(cloakBitmap);
		cloakWidth = BCleanerApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.game_accel_anim_cloak_width);
		// The height keeps the cloak's aspect ratio at the configured width: a 200x100 image at
		// width 60 gives 30.
		cloakHeight = cloakWidth * cloakBitmap.getHeight() / cloakBitmap.getWidth();
		bounce = new BounceAnimation();
		bounce.setDuration(200);
		// Runs of 200 ms repeat up to 50 times; the event logic needs seven completed runs, about
		// 1.4 s.
		bounce.setRepeatCount(50);
		roundRectRadius = BCleanerApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.game_accel_anim_round_rect_radius);
		iconMarginTop = BCleanerApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.game_accel_anim_icon_margin_top);
	}

	/**
	 * Mirrors the image by scaling x by -1 and translating back by its width, so the drawing lands
	 * inside the new bitmap. A null input gives null.
	 */
	private Bitmap flipHorizontally(Bitmap origBmp) {
		if (origBmp != null) {
			Bitmap bmp = Bitmap.createBitmap(origBmp.getWidth(), origBmp.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			canvas.scale(-1, 1);
			canvas.translate(-origBmp.getWidth(), 0);
			canvas.drawBitmap(origBmp, 0, 0, null);
			return bmp;
		}
		return null;
	}

	@Override
	protected void onResize(int width, int height) {
		super.onResize(width, height);
		viewWidth = width;
		viewHeight = height;
	}

	@Override
	protected void draw(Canvas canvas, int viewWidth, int viewHeight, long realtimeMills, long elapsedMills) {
		frame++;
		// frame counts draws modulo 6, cycling from 0 to 5.
		frame %= 6;
		// Advancing the bounce updates offset and the phase flags that are checked next.
		bounce.getTransformation(realtimeMills, null);
		
		// The sent flags make each event post only once, although the bounce flags stay true on
		// later frames.
		if(bounce.isDone() && !startEventSent ){
			startEventSent = true;
			BCleanerApplication.getEventBus().post(new BoostStartEvent());
		}

		if(bounce.isFlyingAway() && !doneEventSent){
			doneEventSent = true;
			BCleanerApplication.getEventBus().post(new BoostFinishEvent());
		}
		
		canvas.save();
		float centerY = 0;
		if(viewHeight <= viewWidth){
			centerY = viewHeight - 20;	
		} else {
			centerY = viewWidth ;
		}
		
		// Both coordinates use (side - w)/2 with the icon width: side 1080 and a 144 px icon give
		// 468.
		float left = (iconBitmap.getWidth() + centerY ) * 0.5f - iconBitmap.getWidth();
		float top = (iconBitmap.getWidth() + centerY ) * 0.5f - iconBitmap.getWidth();
		// 0x51 is 81 of 255, roughly 32% opacity.
		paint.setAlpha(0x51);
		canvas.drawBitmap(iconBitmap, left, top + iconMarginTop + bounce.offset, paint);
		canvas.restore();

	}
	
	public Point getCenterPoint(){
		// Center of the layer, shifted down by the current bounce offset.
		return new Point( this.viewWidth /2 , this.viewHeight/2 + bounce.offset);
	}
}
