/*
 * LinearLayout subclass that adds no behaviour. Its four constructors only pass their arguments to
 * the matching LinearLayout constructors, so it can be built from code or inflated from XML; the
 * four-argument form needs API 21.
 */
package com.zendetra.supers.booster.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RamLayout extends LinearLayout
{
  @TargetApi(21)
  public RamLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @TargetApi(11)
  public RamLayout(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  public RamLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public RamLayout(Context context)
  {
    super(context);
  }
}
