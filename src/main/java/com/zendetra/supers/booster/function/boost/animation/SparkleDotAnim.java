package com.zendetra.supers.booster.function.boost.animation;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.anim.RectAnimLayer;

import java.util.Random;

/**
 * Sparkle animation
 */
public class SparkleDotAnim extends RectAnimLayer
{
  /**
   * Paint to draw sparkle
   */
  private final Paint dotPaint;

  /**
   * Create new sparkle object
   *
   * @param scene the hosting scene
   */
  public SparkleDotAnim(AnimScene scene)
  {
    super(scene);
    dotPaint= new Paint(Paint.ANTI_ALIAS_FLAG);
    dotPaint.setColor(0x60FFFFFF);
  }

  /**
   * Initialize sparkles to be displayed
   */
  public void randomize(Random random, int screenWidth, int screenHeight)
  {
    // randomize sparkle
    float left= random.nextInt(screenWidth);
    float top= random.nextInt(screenHeight);
    // nextInt(1) is always 0, so every dot is a 4 px square.
    float size= random.nextInt(1)+4;

    getBounds().set(left, top, left+size, top+size);
  }

  @Override protected void draw(Canvas canvas, int width, int height, long currentTime, long elapsedTime)
  {
    // draw sparkle
    canvas.save();
    canvas.clipRect(bounds);
    // The oval fills the square bounds, so each sparkle is drawn as a 4 px circle.
    canvas.drawOval(bounds, dotPaint);
    canvas.restore();
  }
}
