/*
 * Draws one animated white circle onto a host view's canvas; BubbleManager creates several of
 * these and draws them in alternating left and right lanes with staggered delays. On its first
 * draw a bubble starts a nineoldandroids AnimatorSet that drives x, y, radius and alpha through
 * setBubbleX, setBubbleY, setBubbleR and setBubbleAlpha. BubbleAnimatorListener restarts the set
 * whenever it ends, so the bubble loops. Each draw paints the circle from the current fields and
 * invalidates the view so that frames keep coming.
 */
package com.zendetra.supers.booster.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.zendetra.supers.booster.common.AnimatorObject;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RocketJetBubbleView implements com.zendetra.supers.booster.common.AnimatorObject {
  private int centerX;
  private int centerY;
  private int radius;

  private int maxSize;
  private int baseSize;

  private Paint paint;
  /**
   * Starts true so the first draw starts the animation; draw clears it, so later frames only
   * paint.
   */
  private boolean animating = true;

  private Rect bounds = new Rect();
  private final Context context;

  private RocketJetBubbleView(Context context) {
    this.context = context.getApplicationContext();
    init();
  }

  public static BubbleManager createManager() {
    return new BubbleManager();
  }

  private void init() {
    DisplayUtil.init(context);
    paint = new Paint();
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(0xffffffff);
    paint.setAntiAlias(true);
    paint.setStrokeWidth(0);
    maxSize = DisplayUtil.dpToPx(20.0F);
    baseSize = DisplayUtil.dpToPx(10.0F);
    // Falls back to 10 when the conversion gives under 2 px, because baseSize/2 must be positive
    // for random.nextInt in startAnimation.
    if (baseSize < 2) {
      baseSize = 10;
    }
  }

  // invoke in OnDraw
  public void draw(View view, Canvas canvas, boolean left, long delay) {
    if (animating) {
      startAnimation(view.getWidth(), view.getHeight(), left, delay);
      animating = false;
    }
    canvas.drawCircle(centerX, centerY, radius, paint);
    // Invalidating inside draw asks for another frame, so the host redraws continuously while
    // bubbles are shown.
    view.invalidate();
  }

  void startAnimation(int width, int height, boolean left, long delay) {
    Random random = new Random();
    random.nextBoolean();

    // For width 400, left bubbles start between 100 and 199 and end at 100, while right bubbles
    // start between 200 and 299 and end at 300. A width under 4 makes width/4 zero, and nextInt
    // then throws.
    int endX = left ? width/4 : width * 3 /4;
    int startX = left ? width/4 + random.nextInt(width/4) : width/2 + random.nextInt(width/4);

    int endR = baseSize;
    // With baseSize 30 the start radius is 7 plus 0..14, so 7 to 21, and it grows to 30.
    int startR = baseSize/4 + random.nextInt(baseSize/2);

    // Each bubble travels from y=baseSize down to the bottom edge of the view.
    int startY = baseSize;
    int endY = height;

    com.nineoldandroids.animation.AnimatorSet animatorSet    = new com.nineoldandroids.animation.AnimatorSet();
    // ObjectAnimator finds the setters by property name ("bubbleX" maps to setBubbleX), so
    // renaming them breaks the animation.
    com.nineoldandroids.animation.Animator xAnimator = com.nineoldandroids.animation.ObjectAnimator.ofInt(this, "bubbleX", new int[]{startX, endX});
    com.nineoldandroids.animation.Animator yAnimator = com.nineoldandroids.animation.ObjectAnimator.ofInt(this, "bubbleY", new int[]{startY, endY});
    com.nineoldandroids.animation.Animator rAnimator = com.nineoldandroids.animation.ObjectAnimator.ofInt(this, "bubbleR", new int[]{startR, endR});
    com.nineoldandroids.animation.Animator alphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofInt(this, "bubbleAlpha", new int[]{125, 255});
    animatorSet.playTogether(xAnimator, yAnimator, rAnimator, alphaAnimator);
    animatorSet.setInterpolator(new DecelerateInterpolator());
    com.nineoldandroids.animation.AnimatorListenerAdapter listener = new BubbleAnimatorListener(this, width, height, left, delay);
    animatorSet.addListener(listener);
    animatorSet.setDuration(1000);
    // The same delay is passed on to every restart, so each loop waits its delay again.
    animatorSet.setStartDelay(delay);
    animatorSet.start();
  }

  public void setBubbleY(int y) {
    centerY = y;
  }

  public void setBubbleX(int x) {
    centerX = x;
  }

  public void setBubbleR(int r) {
    radius = r;
  }

  public void setBubbleAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  public static class BubbleManager {
    List<RocketJetBubbleView> bubbles = new ArrayList<RocketJetBubbleView>();

    public void addBubbles(int count, Context context) {
      for(int i = 0; i < count; i++) {
        RocketJetBubbleView bubble = new RocketJetBubbleView(context);
        bubbles.add(bubble);
      }
    }

    /**
     * With four bubbles the sides run left, right, left, right and the delays are 0, 100, 200 and
     * 300 ms.
     */
    public void drawAll(View view, Canvas canvas) {
      boolean left = true;
      for(int i = 0; i < bubbles.size(); i++) {
        bubbles.get(i).draw(view, canvas, left, i * 100);
        if (left) {
          left = false;
        } else {
          left = true;
        }
      }
    }

  }
}
