/*
 * AnimView that blocks touches while it is shown; its constructors only pass their arguments to
 * the parent.
 */
package com.zendetra.supers.booster.function.shuffle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zendetra.supers.booster.anim.AnimView;

/**
 * Shuffle引导动画视图
 */

public class ShuffleGuideAnimView extends AnimView {
    public ShuffleGuideAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShuffleGuideAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShuffleGuideAnimView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consuming every event while visible keeps touches from reaching views beneath; when
        // invisible or gone, AnimView's handling applies.
        if (getVisibility() == VISIBLE) {//View show
            return true;    //提交自己处理OnTouchEvent
        }
        return super.onTouchEvent(ev);
    }

}
