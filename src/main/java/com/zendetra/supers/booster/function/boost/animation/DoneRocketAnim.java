/*
 * Draws a rocket bitmap that flies from beyond the left edge toward a point up and to the right
 * while spinning, trailed by a translucent line from its start point. onResize computes both
 * points from the screen size and builds a flight move and a repeating spin inside one
 * AnimationSet. draw samples that set each frame and uses its matrix for the bitmap and the
 * flight's current position for the trail. onResize has to run before draw, since animSet stays
 * null until then, and isClipped reports the layer finished until that set exists.
 */
package com.zendetra.supers.booster.function.boost.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.anim.CubicBezierInterpolator;
import com.zendetra.supers.booster.anim.MoveAnimation;
import com.zendetra.supers.booster.anim.RectAnimLayer;
import com.zendetra.supers.booster.anim.RotateAnimation2;
import com.zendetra.supers.booster.function.boost.memory.ScreenScaler;
import com.zendetra.supers.booster.function.timing.AnimDuration;
import com.zendetra.supers.booster.util.MathUtil;

public class DoneRocketAnim extends RectAnimLayer
{
  /**
   * Decoded once in the constructor; its size fixes the layer bounds, the spin pivot and the
   * off-screen start offset.
   */
  private Bitmap rocketBitmap;
  private Paint bitmapPaint;
  private Paint linePaint;
  private AnimationSet animSet;
  private MoveAnimation flightAnim;
  private RotateAnimation2 spinAnim;
  /**
   * Shared by onResize, which sets the flight path, and draw, which anchors the trail line here.
   */
  private final PointF startPoint = new PointF();
  private final PointF endPoint = new PointF();

  public DoneRocketAnim(AnimScene scene)
  {
    super(scene);

    linePaint = new Paint();
    linePaint.setColor(0x80FFFFFF);
    linePaint.setAntiAlias(true);
    linePaint.setStrokeWidth(2);

    bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    bitmapPaint.setAlpha(210);
    rocketBitmap = BitmapFactory.decodeResource(scene.getResources(), R.drawable.boost_anim_done_rocket);
    // Bounds are the bitmap's own pixel size, so half of them is the pivot for the spin.
    bounds.set(0, 0, rocketBitmap.getWidth(), rocketBitmap.getHeight());
  }

  @Override protected void onResize(int width, int height)
  {
    super.onResize(width, height);

    // The start x is two rocket widths left of zero so the rocket begins fully off-screen, e.g. a
    // 100 px wide bitmap starts at x = -200.
    startPoint.set(-rocketBitmap.getWidth()*2, ScreenScaler.scaleHeight(725, height));
    endPoint.set(ScreenScaler.scaleWidth(600, width), ScreenScaler.scaleHeight(380, height));

    // adjust flight animation
    flightAnim= new MoveAnimation(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
    flightAnim.setDuration(AnimDuration.getDuration4());
    flightAnim.setInterpolator(new CubicBezierInterpolator(0, 1.18f, 0.08f, 0.88f));
    flightAnim.reset();
    flightAnim.start();

    // adjust spin animation
    float fromAngle= (float) (43-MathUtil.degree(startPoint.x, startPoint.y, endPoint.x, endPoint.y));
    // The start angle is 43 minus the angle MathUtil.degree gives for the start-to-end path, and
    // the spin turns from there back to 0 around the bitmap centre.
    spinAnim= new RotateAnimation2(bounds.width()/2, bounds.height()/2, fromAngle, 0);
    spinAnim.setDuration(1000);
    spinAnim.setStartOffset(10);
    // Restarting forever, so the spin alone would never end and cannot by itself bring isClipped
    // to true.
    spinAnim.setRepeatMode(Animation.RESTART);
    spinAnim.setRepeatCount(Animation.INFINITE);
    spinAnim.reset();
    spinAnim.start();

    // create animation set
    animSet= new AnimationSet(false);
    // Both children feed the one transformation whose matrix positions and rotates the bitmap in
    // draw.
    animSet.addAnimation(spinAnim);
    animSet.addAnimation(flightAnim);
    animSet.setStartOffset(10);
    animSet.setDuration(AnimDuration.getDuration4());
    animSet.reset();
    animSet.start();

    // Clears the inherited transformation so the first frame after a resize does not start from a
    // stale matrix.
    transformation.clear();
  }

  @Override protected void draw(Canvas canvas, int width, int height, long currentTime, long elapsedTime)
  {
    // get animation variable
    animSet.getTransformation(currentTime, transformation);

    // draw rocket
    canvas.save();
    // The matrix already holds translation and rotation, so no canvas translate is needed for the
    // bitmap.
    canvas.drawBitmap(rocketBitmap, transformation.getMatrix(), bitmapPaint);
    canvas.restore();

    // get the line offset values from rocket
    canvas.save();
    // Moves the trail down by four fifths of the rocket height minus 8 px, e.g. 72 px for a 100 px
    // tall bitmap, so the line meets the rocket body rather than its top edge.
    canvas.translate(0, bounds.height()*4f/5f-8);
    // The line ends 20 px left of the flight's current point, so it grows behind the rocket as the
    // set advances the flight.
    canvas.drawLine(startPoint.x, startPoint.y, flightAnim.getCurrentX()-20, flightAnim.getCurrentY(), linePaint);
    canvas.restore();
  }

  @Override public boolean isClipped() {
    // Before onResize there is no set, and the layer counts as finished.
    return(animSet == null? true : animSet.hasEnded());
  }
}
