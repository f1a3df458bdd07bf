/*
 * A guide pager that shows pages from its own view list. Pages slide with a fade and a vertical
 * shift on a 12-degree slope, and two indicator dots are drawn along the same slope. Both the
 * layout size and an event-bus count feed updateDotPositions, which caches the dot centers that
 * onDraw paints. The bus subscriber is registered only while the view is attached. The page
 * transformer is kept locally and applied from onPageScrolled, and reflection swaps in a scroller
 * that ignores the requested duration.
 */
package com.zendetra.supers.booster.function.home.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.home.presenter.HomePresenter;
import com.zendetra.supers.booster.util.graphic.DrawUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class HomeGuideViewPager extends ViewPager {
  /**
   * Pixels kept free at the bottom. GuideEventSubscriber sets it, and it is subtracted from the
   * dot baseline.
   */
  int bottomInset;
  private Context context;
  private int dotGap;
  private int dotSize;
  private HomePresenter presenter;
  private ArrayList<View> views = new ArrayList<>();
  private GuideAdapter adapter = new GuideAdapter();
  /**
   * Tangent of the 12-degree tilt, shared by the dot layout and the page transformer. It stays 1.0
   * until updateDotPositions first runs.
   */
  private float slopeFactor = 1.0f;
  /**
   * Holds exactly two dot centers. onDraw skips any point whose x or y is 0, so the dots stay
   * hidden until they are computed.
   */
  private Point[] dotPositions = {new Point(), new Point()};
  private Paint dotPaint = new Paint();
  /**
   * The last known pager bounds, reused when updateDotPositions is called with null.
   */
  private Rect bounds = new Rect();
  private PageTransformer pageTransformer;
  MainEventListener eventSubscriber = new GuideEventSubscriber(this);

  public HomeGuideViewPager(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public HomeGuideViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    init();
  }

  private void init() {
    DrawUtil.resetDensity(this.context);
    this.dotSize = DrawUtil.dip2px(6.0f);
    this.dotGap = DrawUtil.dip2px(9.0f);
    setAdapter(this.adapter);
    setPageTransformer(true, new GuidePageTransformer());
    replaceScroller();
    // -1 is opaque white; onDraw overrides the alpha for each dot.
    this.dotPaint.setColor(-1);
    this.dotPaint.setAntiAlias(true);
  }

  /**
   * reverseDrawingOrder is taken for the newer ViewPager's form; r7 draws pages in their order.
   */
  public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
    // The transformer is only stored here and never passed to ViewPager; onPageScrolled applies
    // it.
    this.pageTransformer = transformer;
  }

  @Override // android.support.v4.view.ViewPager
  protected void onPageScrolled(int position, float offset, int offsetPixels) {
    super.onPageScrolled(position, offset, offsetPixels);
    if (this.pageTransformer == null) {
      return;
    }
    // Each child's position is its left edge minus the scroll offset, measured in page widths.
    // With width 1080 and scrollX 540, the page at left 1080 gets 0.5 and the page at left 0 gets
    // -0.5.
    int scrollX = getScrollX();
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      // Children with zero width are skipped, which avoids dividing by zero.
      if (child.getWidth() > 0) {
        this.pageTransformer.transformPage(child, (child.getLeft() - scrollX) / (float) child.getWidth());
      }
    }
  }

  public void setRanView(View runningCacheView) {
    this.views.clear();
    this.views.add(runningCacheView);
    // Because getItemPosition returns POSITION_NONE, this call makes the pager rebuild its pages
    // from the new list.
    this.adapter.notifyDataSetChanged();
  }

  public void setPresenter(HomePresenter presenter) {
    this.presenter = presenter;
  }

  @Override // android.support.v4.view.ViewPager, android.view.ViewGroup, android.view.View
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Dots are painted only when the list holds two or more views.
    if (this.views.size() >= 2) {
      for (int i = 0; i < this.dotPositions.length; i++) {
        Point point = this.dotPositions[i];
        // The current page's dot is fully opaque at 255; the other dot gets 76 of 255, about 30%.
        this.dotPaint.setAlpha(getCurrentItem() == i ? 255 : 76);
        if (point.x != 0 && point.y != 0) {
          // Adding scrollX keeps the dots fixed on screen while the pages scroll; the radius is
          // half of dotSize.
          canvas.drawCircle(point.x + getScrollX(), point.y - getTop(), this.dotSize / 2, this.dotPaint);
        }
      }
    }
  }

  @Override // android.view.View
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Paired with the unregister in onDetachedFromWindow, so count events reach the pager only
    // while it is attached.
    BCleanerApplication.getEventBus().register(this.eventSubscriber);
  }

  @Override // android.view.View
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    BCleanerApplication.getEventBus().unregister(this.eventSubscriber);
  }

  @Override // android.view.View
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The new size becomes the stored bounds that later calls with null reuse.
    Rect bounds = new Rect();
    bounds.set(0, 0, w, h);
    updateDotPositions(bounds);
  }

  // Places the two indicator dots along a line tilted by 12 degrees
  public void updateDotPositions(Rect bounds) {
    if (bounds != null) {
      this.bounds = bounds;
    }
    // Example with width 1000 and dotSize 18: ySpan is about 212.6 and the diagonal about 1022.4
    // (half is 511.2). Dot 0 gets x = cos12·(511.2−27) ≈ 473 and dot 1 gets x = cos12·(511.2+9) ≈
    // 508, so the two dots sit near the middle, two dot sizes apart along the slope.
    this.slopeFactor = (float) Math.tan(Math.toRadians(12.0d));
    float ySpan = this.slopeFactor * this.bounds.width();
    double diagonal = Math.sqrt(Math.pow(ySpan, 2.0d) + Math.pow(this.bounds.width(), 2.0d));
    int center1X = (int) (Math.cos(Math.toRadians(12.0d)) * ((diagonal / 2.0d) - (this.dotSize * 1.5f)));
    int center1XTemp = (int) (Math.cos(Math.toRadians(12.0d)) * ((diagonal / 2.0d) + (this.dotSize * 0.5f)));
    int ySpanTemp = (int) ((Math.sin(Math.toRadians(12.0d)) * ((diagonal / 2.0d) - (this.dotSize * 1.5f))) - (ySpan / 2.0f));
    int ySpanTemp2 = (int) ((Math.sin(Math.toRadians(12.0d)) * ((diagonal / 2.0d) + (this.dotSize * 0.5f))) - (ySpan / 2.0f));
    // The baseline is the height minus bottomInset plus half of ySpan. Each dot is raised from it
    // by dotSize, dotGap and its own slope offset; in the example above these offsets are -5 and
    // 1, so the right dot sits higher.
    int center1Y = (int) ((this.bounds.height() - this.bottomInset) + (ySpan / 2.0f));
    this.dotPositions[0].set(center1X, center1Y - this.dotSize - this.dotGap - ySpanTemp);
    this.dotPositions[1].set(center1XTemp, center1Y - this.dotSize - this.dotGap - ySpanTemp2);
    invalidate();
  }

  // Swaps ViewPager's private scroller for one with a fixed duration
  private void replaceScroller() {
    try {
      // mScroller is ViewPager's private field. If the lookup or the set fails, the stack trace is
      // printed and the default scroller stays in place.
      Field mScroller = ViewPager.class.getDeclaredField("mScroller");
      mScroller.setAccessible(true);
      FixedDurationScroller scroller = new FixedDurationScroller(this.context);
      mScroller.set(this, scroller);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  class GuideAdapter extends PagerAdapter {
    @Override // android.support.v4.view.PagerAdapter
    public int getItemPosition(Object object) {
      // -2 is POSITION_NONE, so notifyDataSetChanged treats every page as changed and recreates
      // it.
      return -2;
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
      return HomeGuideViewPager.this.views.size();
    }

    @Override // android.support.v4.view.PagerAdapter
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override // android.support.v4.view.PagerAdapter
    public Object instantiateItem(ViewGroup container, int position) {
      // The page view itself serves as the key object, which isViewFromObject matches by identity.
      container.addView(HomeGuideViewPager.this.views.get(position));
      return HomeGuideViewPager.this.views.get(position);
    }

    @Override // android.support.v4.view.PagerAdapter
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Removes every child of the container, not only the page at the given position.
      container.removeAllViews();
    }
  }

  public class GuidePageTransformer implements PageTransformer {
    // Fades the page while shifting it vertically along the slope
    @Override // android.support.v4.view.ViewPager.PageTransformer
    public void transformPage(View view, float position) {
      int width = view.getWidth();
      // Pages more than one width away are reset to full alpha with no shift.
      if (position < -1.0f) {
        com.view.compat.ViewPropertyCompat.setAlpha(view, 1.0f);
        com.view.compat.ViewPropertyCompat.setTranslationY(view, 0.0f);
      } else if (position <= 0.0f) {
        // Example at -0.5 with width 1000 and a slope of about 0.2126: the page moves down about
        // 106 px and is half transparent. The branch for 0 to 1 mirrors this and moves the page
        // up.
        com.view.compat.ViewPropertyCompat.setTranslationY(view, -width * position * HomeGuideViewPager.this.slopeFactor);
        com.view.compat.ViewPropertyCompat.setAlpha(view, 1.0f + position);
      } else if (position <= 1.0f) {
        com.view.compat.ViewPropertyCompat.setTranslationY(view, -width * position * HomeGuideViewPager.this.slopeFactor);
        com.view.compat.ViewPropertyCompat.setAlpha(view, 1.0f - position);
      } else {
        com.view.compat.ViewPropertyCompat.setTranslationY(view, 0.0f);
        com.view.compat.ViewPropertyCompat.setAlpha(view, 1.0f);
      }
    }
  }

  class FixedDurationScroller extends Scroller {
    /**
     * Scroll length in milliseconds, used for every scroll whatever duration the caller asks for.
     */
    private int duration = 600;

    public FixedDurationScroller(Context context) {
      super(context);
    }

    @Override // android.widget.Scroller
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
      super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override // android.widget.Scroller
    public void startScroll(int startX, int startY, int dx, int dy) {
      super.startScroll(startX, startY, dx, dy, this.duration);
    }
  }
}
