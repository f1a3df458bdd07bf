/*
 * FrameLayout that, after normal layout, forces its first child into the rectangle given by
 * setMyLeft, setMyTop, setMyWidth and setMyHeight, so BlackHoleView can move and resize the hole
 * image without new layout params. The setters do not trigger layout; callers follow them with
 * requestLayout.
 */
package com.zendetra.supers.booster.floatwindow.blackhole;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MyFrameLayout extends FrameLayout {

    private int left;
    private int top;
    private int width;
    private int height;

    public MyFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Requires at least one child; the other children, such as flying icons, keep the
        // positions FrameLayout gave them.
        View child = getChildAt(0);
        child.layout(left, top, left + width, top + height);
    }

    public void setMyLeft(int left) {
        this.left = left;
    }

    public void setMyTop(int top) {
        this.top = top;
    }

    public void setMyWidth(int width) {
        this.width = width;
    }

    public void setMyHeight(int height) {
        this.height = height;
    }
}
