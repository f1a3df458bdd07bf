/*
 * A ScrollView that, every time it runs onDraw, calls invalidateView on an attached animation view
 * from the accelanim package. It can also be told to swallow all touch input. Other overrides only
 * pass through to ScrollView.
 */
package com.zendetra.supers.booster.function.gameboost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;


public class GameAccelAnimScrollView extends ScrollView {

    /**
     * Fully qualified because this package has its own class named GameAccelAnimView, which is a
     * different type.
     */
    private com.zendetra.supers.booster.function.gameboost.accelanim.GameAccelAnimView viewHolder = null;

    private boolean canScroll = true;

    public GameAccelAnimScrollView(Context context) {
        super(context);
        init(context);
    }

    public GameAccelAnimScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameAccelAnimScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

    }

    public void setGameAccelViewHolder(com.zendetra.supers.booster.function.gameboost.accelanim.GameAccelAnimView animView) {
        viewHolder = animView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without an attached view nothing extra happens. With one, its invalidateView is tied to
        // each draw of this scroll view.
        if (viewHolder != null) {
            viewHolder.invalidateView();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so neither scrolling nor any child sees touches while
        // disabled.
        if (!canScroll) return true;
        boolean b = false;
        // Any exception thrown by the normal dispatch is printed, and the event is reported as
        // unhandled (false).
        try{
            b = super.dispatchTouchEvent(ev);
        }catch (Exception e){
            e.printStackTrace();
        }
        return b;
    }

    public void setCanScroll (boolean can) {
        canScroll = can;
    }

}
