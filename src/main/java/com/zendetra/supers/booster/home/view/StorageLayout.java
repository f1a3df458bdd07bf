/*
 * Bevelled LinearLayout for the storage card that tracks where a child box sits inside it. It sets
 * the bevel mode and angle at construction and finds the box after inflation. Size changes go to
 * an optional listener. On every draw it computes the box's bounds relative to this layout and
 * hands them to a GlowDrawer, so the box must be found before the first draw.
 */
package com.zendetra.supers.booster.home.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.common.LayoutChangedListener;
import com.zendetra.supers.booster.common.ui.BevelLinearLayout;
import com.zendetra.supers.booster.home.view.effect.GlowDrawer;

public class StorageLayout extends com.zendetra.supers.booster.common.ui.BevelLinearLayout
{

  private LayoutChangedListener sizeChangedListener;
  private View homePageBox;

  private int[] parentLocation = new int[2];
  private int[] childLocation = new int[2];
  private GlowDrawer glowDrawer;

  public StorageLayout(Context context)
  {
    super(context);
    initLayout();
  }

  public StorageLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initLayout();
  }

  @TargetApi(11)
  public StorageLayout(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initLayout();
  }

  @SuppressLint({"NewApi"})
  public StorageLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
    initLayout();
  }

  private void initLayout()
  {
    // LinearLayout skips onDraw by default; clearing the flag makes onDraw, and so drawHighlight,
    // run.
    setWillNotDraw(false);
    setMode(1);
    setDegree(12.0D);
    this.glowDrawer = new GlowDrawer();
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // The inflated children must contain this id, because drawHighlight reads the box on every
    // draw.
    this.homePageBox = findViewById(R.id.home_page_box_layout);
  }

  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    // The listener is optional; without one, size changes only reach the superclass.
    if (this.sizeChangedListener != null)
      this.sizeChangedListener.onLayoutChanged(this, w, h, oldw, oldh);
  }

  public void setViewOnSizeChangedListener(LayoutChangedListener listener)
  {
    this.sizeChangedListener = listener;
  }

  @SuppressLint("NewApi")
protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    drawHighlight(canvas);
  }

  private void drawHighlight(Canvas canvas)
  {
    // Both positions are in window coordinates, so subtracting gives the box's offset inside this
    // layout. For example, the layout at (0,200) and the box at (16,260) give left 16 and top 60.
    getLocationInWindow(this.parentLocation);
    this.homePageBox.getLocationInWindow(this.childLocation);
    int left = this.childLocation[0] - this.parentLocation[0];
    int top = this.childLocation[1] - this.parentLocation[1];
    int right = left + this.homePageBox.getWidth();
    int bottom = top + this.homePageBox.getHeight();
    this.glowDrawer.setHighlightBounds(left, top, right, bottom);
  }

}
