package com.zendetra.supers.booster.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a pager, one per page, with the dot of the shown page filled.
 */
public class IndicatorView extends View {

    /**
     * Says how many dots the view shows.
     */
    public static class IndicatorAdapter {
        private final int count;

        public IndicatorAdapter(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndicatorAdapter adapter;
    private int selectedIndex;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorViewAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = adapter != null ? adapter.getCount() : 0;
        if (count == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float step = 12 * density;
        // The row is centred in the view.
        float x = (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selectedIndex ? Color.WHITE : 0x66ffffff);
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }
}
