/*
 * An AnimSurfaceView whose touch handling is delegated to the current scene when that scene is a
 * GameAccelAnimScene. With no scene, or a scene of another type, onTouchEvent returns false.
 */
package com.zendetra.supers.booster.function.gameboost.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zendetra.supers.booster.anim.AnimSurfaceView;
import com.zendetra.supers.booster.function.gameboost.accelanim.GameAccelAnimScene;

public class GameAccelAnimSurfaceView extends AnimSurfaceView {

    public GameAccelAnimSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GameAccelAnimSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameAccelAnimSurfaceView(Context context) {
        super(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for a down event means Android sends no further events of that gesture
        // to this view, so other scenes never receive touches.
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
