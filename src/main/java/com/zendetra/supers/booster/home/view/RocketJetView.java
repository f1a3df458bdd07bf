/*
 * Draws a rocket's exhaust in one of three states: the rotated smoke bitmap stretched over the
 * whole view, the same bitmap squeezed into the middle half, or four animated bubbles. initView
 * decodes the smoke drawable and creates the bubble manager. onSizeChanged builds a copy of the
 * bitmap rotated 90 degrees about the view centre and sizes the destination rect. setState
 * switches the mode and redraws, and setColorFilterPro tints the bitmap paint.
 */
package com.zendetra.supers.booster.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zendetra.supers.booster.R;

public class RocketJetView extends FrameLayout {

  private int filterColor;
  private Bitmap bitmap;
  private Bitmap sourceBitmap;
  private Paint bitmapPaint;
  private Paint tintPaint;
  private PorterDuff.Mode mode;

  // Define Rect for clipping
  private Rect srcRect = new Rect(0, 0, 0, 0);
  private Rect maskRect = new Rect(0, 0, 0, 0);
  private RocketJetBubbleView.BubbleManager bubbleManager;
  private Matrix matrix = new Matrix();
  private int state = 0; // 0: full smoke, 1: narrowed smoke, 2: bubbles.

  public RocketJetView(Context context) {
    super(context);
    initView(context);
  }

  public RocketJetView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public RocketJetView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    // ViewGroups skip onDraw by default, and clearing this flag makes onDraw run.
    this.setWillNotDraw(false);
    try {
      bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.float_rocket_smoke);
      sourceBitmap = bitmap;
    } catch (OutOfMemoryError e) {
      bitmap = null;
      e.printStackTrace();
    }
    bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    tintPaint = new Paint();
    // Red.
    tintPaint.setColor(0xFFFF0000);
    // Bubble
    bubbleManager = RocketJetBubbleView.createManager();
    bubbleManager.addBubbles(4, getContext());
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    srcRect.set(0, 0, w, h);
    updateClipRect();
    // The rotation pivots on the view centre. createBitmap applies it to the source, and the
    // result is later scaled into srcRect when drawn.
    matrix.setRotate(90f, w/2, h/2);
    if (sourceBitmap != null) {
      // Recycles only an earlier rotated copy and never the decoded source, since every resize
      // derives its copy from sourceBitmap.
      if (bitmap != null && bitmap != sourceBitmap) {
        bitmap.recycle();
      }
      try {
        bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), matrix, false);
      } catch (OutOfMemoryError e) {
        bitmap = null;
        e.printStackTrace();
      }
    }
  }

  /**
   * State 2 leaves the rect untouched, because the bubble drawing does not use it.
   */
  private void updateClipRect() {
    // 0: full width
    if (state == 0) {
      srcRect.set(0, 0, getWidth(), getHeight());
    }
    // 1: middle half
    else if (state == 1) {
      // For width 400 the bitmap is drawn into x 100 to 300, which squeezes it horizontally.
      srcRect.set(getWidth()/4, 0, getWidth()*3/4, getHeight());
    }
  }

  private void setMaskTop(int top) {
    int h = maskRect.height();
    maskRect.top = top;
    maskRect.bottom = top + h;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Draws into an offscreen layer the size of the view, which restoreToCount below merges back.
    int index = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
    if (state == 0 || state == 1) {
      if (bitmap != null) {
        // A null source rect draws the whole bitmap, scaled to fill srcRect.
        canvas.drawBitmap(bitmap, null, srcRect, bitmapPaint);
      }
    } else if (state == 2) {
      bubbleManager.drawAll(this, canvas);
    }
    canvas.restoreToCount(index);
  }

  public void setColorFilterPro(int color, PorterDuff.Mode mode) {
    if(filterColor != color || this.mode != mode) {
      this.filterColor = color;
      this.mode = mode;
      // A colour of -1 or a null mode stores the new values but leaves whatever filter the paint
      // already has.
      if(filterColor != -1 && this.mode != null) {
        bitmapPaint.setColorFilter(new PorterDuffColorFilter(filterColor, mode));
      }

    }
  }

  /**
   * An unchanged state returns early, so no clip update or redraw happens.
   */
  public void setState(int state) {
    if (this.state != state) {
      this.state = state;
      updateClipRect();
      invalidate();
    }
  }

}
