/*
 * A BackgroundColorView that loads one drawable resource when inflation finishes and, on each
 * layout change, sets that drawable's bounds to its intrinsic size pinned to the view's
 * bottom-right corner; drawing itself is left to the superclass.
 */
package com.zendetra.supers.booster.function.boost.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.common.ui.BackgroundColorView;

public class BoostBackgroundColorView extends BackgroundColorView {
    private Drawable backgroundDrawable;

    public BoostBackgroundColorView(Context context, AttributeSet attrs,
                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BoostBackgroundColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoostBackgroundColorView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Decoding a large image can throw OutOfMemoryError; it is caught so inflation still
        // completes, and the field then stays null.
        try {
            backgroundDrawable = this.getResources().getDrawable(R.drawable.boost_main_bg_rocky);
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        }
        // Null when the load above failed, so every later use is guarded.
        if (backgroundDrawable != null) {
            backgroundDrawable.setAlpha(255);
        }
    }
    @Override
    protected void onLayout(boolean changed, int left, int top,
                    int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds are recomputed only when layout actually changed, and only if a drawable was
        // loaded.
        if (changed && backgroundDrawable != null) {
            // Here l holds the top edge and r the left edge: with right 480, bottom 800 and a
            // 200x300 drawable, bounds become (280, 500, 480, 800).
            int l = bottom - backgroundDrawable.getIntrinsicHeight();
            int r = right - backgroundDrawable.getIntrinsicWidth();
            backgroundDrawable.setBounds(r, l, right, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
