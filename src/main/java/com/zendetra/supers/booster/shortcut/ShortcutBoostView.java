/*
 * Animation scene that creates a ShortcutBoostAnim on start and makes it the root layer. It uses
 * the same padding dimension for left and top, and a scale factor read from a dimension resource.
 */
package com.zendetra.supers.booster.shortcut;

import android.content.Context;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimScene;

/**
 * Draw boost animation in Canvas.
 *
 */
public class ShortcutBoostView extends AnimScene {

    private ShortcutAniCallback pendingCallback;
    private ShortcutBoostAnim boostView;

    private Context context;

    public ShortcutBoostView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Until onStart has built the animation, the callback is kept in pendingCallback and applied
     * right after construction.
     */
    public void setCallback(ShortcutAniCallback callback) {
        if (boostView == null) {
            pendingCallback = callback;
        } else {
            boostView.setCallback(callback);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        boostView = new ShortcutBoostAnim(this, R.dimen.shortcut_boost_padding, R
                .dimen.shortcut_boost_padding, context.getResources().getDimension(R.dimen.shortcut_widget_scale_size));
        if (pendingCallback != null) {
            boostView.setCallback(pendingCallback);
        }
        setRootLayer(boostView);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
