/*
 * Watches touches passing through this LinearLayout and reports a "home_up_slide" statistics event
 * when a swipe goes far enough upward. onInterceptTouchEvent records the down position and
 * compares the vertical travel on up or cancel against a 100dp threshold. It always returns the
 * superclass result, so it never takes the gesture away from child views.
 */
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

public class HomePageLayout extends LinearLayout
{
  private static final String TAG = HomePageLayout.class.getSimpleName();
  private final PointF touchDown = new PointF();
  private float slideUpThreshold;

  public HomePageLayout(Context context)
  {
    super(context);
    init();
  }

  public HomePageLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }

  public HomePageLayout(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init();
  }

  @TargetApi(21)
  public HomePageLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init()
  {
    // Converts 100dp to pixels; on a screen with density 3.0 the threshold is 300 pixels.
    this.slideUpThreshold = (100.0F * getResources().getDisplayMetrics().density);
  }

  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    // Masking with 0xFF drops the pointer-index bits, leaving the action: 0 is ACTION_DOWN, 1
    // ACTION_UP and 3 ACTION_CANCEL.
    switch (0xFF & ev.getAction())
    {
    default:
      break;
    case 0:
      this.touchDown.set(ev.getX(), ev.getY());
      break;
     case 1:
     case 3:
      // Y grows downward, so an upward swipe gives a negative value; for example, down at y=800
      // and up at y=450 gives -350, which passes a 300-pixel threshold.
      float moveDistance = ev.getY() - this.touchDown.y;
      Loger.d(TAG, "moveDistance: " + moveDistance + ", mSlideUpThreshold: " + this.slideUpThreshold);
      if ((moveDistance < 0.0F) && (Math.abs(moveDistance) > this.slideUpThreshold))
        reportSlideUp();
      break;
    }
    return super.onInterceptTouchEvent(ev);
  }

  private void reportSlideUp()
  {
    Loger.d(TAG, "statistics slide up!");
    StatisticsBean bean = StatisticsBean.create();
    bean.operationId = "home_up_slide";
    StatisticsReporter.report(bean);
  }

}
