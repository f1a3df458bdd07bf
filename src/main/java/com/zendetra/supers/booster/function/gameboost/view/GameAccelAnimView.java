/*
 * An AnimView that forwards touch events to its scene when the scene is a GameAccelAnimScene.
 * Otherwise it reports them unhandled. Dispatch is left to AnimView unchanged.
 */
package com.zendetra.supers.booster.function.gameboost.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zendetra.supers.booster.anim.AnimView;
import com.zendetra.supers.booster.function.gameboost.accelanim.GameAccelAnimScene;

public class GameAccelAnimView extends AnimView {

    public GameAccelAnimView(Context context) {
        super(context);
    }

    public GameAccelAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameAccelAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When false is returned for ACTION_DOWN, the rest of that gesture is not delivered here,
        // so only a GameAccelAnimScene can track touches.
        if (getAnimScene() != null && getAnimScene() instanceof GameAccelAnimScene) {
            return ((GameAccelAnimScene) getAnimScene()).onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
}
