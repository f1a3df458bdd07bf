package com.zendetra.supers.booster.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.log.Loger;

/**
 * Watches touches on their way to the children and reports an upward swipe. Interception is left
 * to LinearLayout's default.
 */
public class HomePageLayout extends LinearLayout
{
  private static final String TAG = HomePageLayout.class.getSimpleName();
  private final PointF touchDown = new PointF();
  private float slideUpThreshold;

  public HomePageLayout(Context paramContext)
  {
    super(paramContext);
    init();
  }

  public HomePageLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init();
  }

  public HomePageLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init();
  }

  @TargetApi(21)
  public HomePageLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2)
  {
    super(paramContext, paramAttributeSet, paramInt1, paramInt2);
    init();
  }

  private void init()
  {
    // 100 dp in pixels, e.g. 300 px at density 3.0.
    this.slideUpThreshold = (100.0F * getResources().getDisplayMetrics().density);
  }

  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    // Masking with 0xFF drops the pointer index, so multi-touch actions match their base action.
    switch (0xFF & paramMotionEvent.getAction())
    {
    default:
      break;
    // ACTION_DOWN stores the start point that the up or cancel check measures from.
    case 0:
      this.touchDown.set(paramMotionEvent.getX(), paramMotionEvent.getY());
      break;
     case 1:
     case 3:
      // Negative means the finger moved up. Only a move of more than the threshold counts, e.g.
      // -350 px against 300 px.
      float f = paramMotionEvent.getY() - this.touchDown.y;
      Loger.d(TAG, "moveDistance: " + f + ", mSlideUpThreshold: " + this.slideUpThreshold);
      if ((f < 0.0F) && (Math.abs(f) > this.slideUpThreshold))
        reportSlideUp();
      break;
    }
    // The result always comes from the parent class, so reporting never changes which view gets
    // the gesture.
    return super.onInterceptTouchEvent(paramMotionEvent);
  }

  private void reportSlideUp()
  {
    Loger.d(TAG, "statistics slide up!");
    StatisticsBean localObject = StatisticsBean.create();
    localObject.operationId = "home_up_slide";
    StatisticsReporter.report(localObject);
  }

}
