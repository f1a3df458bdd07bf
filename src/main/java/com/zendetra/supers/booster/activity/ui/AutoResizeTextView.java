package com.zendetra.supers.booster.activity.ui;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A single-line label that shrinks its text until it fits its width (down to half the size set),
 * so long translations stay readable on small entries.
 */
public class AutoResizeTextView extends TextView {

    private float maxTextSize;
    private final TextPaint measurePaint = new TextPaint();

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    /**
     * The size set here is the largest one; fitting may show the text smaller.
     */
    @Override
    public void setTextSize(int unit, float size) {
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        super.setTextSize(unit, size);
        fitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fitText();
        }
    }

    private void fitText() {
        // Called from the super constructor through setText, before maxTextSize is set.
        if (maxTextSize <= 0) {
            return;
        }
        int available = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0) {
            return;
        }
        String text = getText().toString();
        float size = maxTextSize;
        measurePaint.set(getPaint());
        measurePaint.setTextSize(size);
        while (size > maxTextSize / 2 && measurePaint.measureText(text) > available) {
            size -= 1f;
            measurePaint.setTextSize(size);
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
