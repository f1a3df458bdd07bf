package com.zendetra.supers.booster.function.shuffle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars showing an ad's rating: a score of 3.5 fills three and a half stars in gold, the rest
 * stay grey.
 */
public class StarView extends View {
    private static final int STAR_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float score;

    public StarView(Context context) {
        super(context);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scores outside 0 to 5 are clamped.
     */
    public void setScore(float score) {
        this.score = Math.max(0f, Math.min(STAR_COUNT, score));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getHeight(), getWidth() / (float) STAR_COUNT);
        if (size <= 0) {
            return;
        }
        buildStar(size);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = i * size;
            canvas.save();
            canvas.translate(left, 0);
            paint.setColor(0xFFCCCCCC);
            canvas.drawPath(starPath, paint);
            // The filled part of this star, from 0 (empty) to 1 (full).
            float fill = Math.max(0f, Math.min(1f, score - i));
            if (fill > 0) {
                canvas.clipRect(0, 0, size * fill, size);
                paint.setColor(0xFFFFB300);
                canvas.drawPath(starPath, paint);
            }
            canvas.restore();
        }
    }

    private void buildStar(float size) {
        starPath.reset();
        float center = size / 2f;
        float outer = size * 0.45f;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float radius = k % 2 == 0 ? outer : inner;
            float x = center + (float) (radius * Math.cos(angle));
            float y = center + (float) (radius * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
