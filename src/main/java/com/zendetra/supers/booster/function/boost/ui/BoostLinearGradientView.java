/*
 * A LinearGradientView that paints one drawable resource on top of its gradient, sized to the
 * drawable's intrinsic dimensions and pinned to the view's bottom-right corner.
 */
package com.zendetra.supers.booster.function.boost.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.common.ui.LinearGradientView;

public class BoostLinearGradientView extends LinearGradientView {
    private Drawable backgroundDrawable;

    public BoostLinearGradientView(Context context, AttributeSet attrs,
                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BoostLinearGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoostLinearGradientView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onLayout and onDraw both use this field without a check, so it must be set here, before
        // the first layout pass.
        backgroundDrawable = this.getResources().getDrawable(R.drawable.boost_main_bg_rocky);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top,
                    int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed on every layout pass: with right 480, bottom 800 and a 200x300 drawable,
        // bounds are (280, 500, 480, 800).
        int l = bottom - backgroundDrawable.getIntrinsicHeight();
        int r = right - backgroundDrawable.getIntrinsicWidth();
        backgroundDrawable.setBounds(r, l, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the image sits above the gradient.
        backgroundDrawable.draw(canvas);
    }
}
