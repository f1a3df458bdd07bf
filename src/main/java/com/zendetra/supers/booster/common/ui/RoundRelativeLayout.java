package com.zendetra.supers.booster.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose content is clipped to rounded corners, as the dialogs and ad cards use
 * for their backgrounds.
 */
public class RoundRelativeLayout extends RelativeLayout implements RoundCornerHelper.CanvasContent {

    private final RoundCornerHelper roundHelper;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundHelper = new RoundCornerHelper(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            roundHelper.onLayoutChanged(l, t, r, b);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The helper draws the children through drawContent and then applies the rounded mask.
        roundHelper.draw(canvas);
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public void setRoundRadius(float radius) {
        roundHelper.setRadius(radius);
    }
}
