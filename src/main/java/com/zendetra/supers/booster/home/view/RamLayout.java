package com.zendetra.supers.booster.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Adds no behaviour to LinearLayout. Each constructor forwards to the matching super constructor,
 * and the four-argument one needs API 21.
 */
public class RamLayout extends LinearLayout
{
  @TargetApi(21)
  public RamLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2)
  {
    super(paramContext, paramAttributeSet, paramInt1, paramInt2);
  }

  @TargetApi(11)
  public RamLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  public RamLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public RamLayout(Context paramContext)
  {
    super(paramContext);
  }
}
