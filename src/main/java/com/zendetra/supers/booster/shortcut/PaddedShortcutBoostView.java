/*
 * Animation scene that builds a ShortcutBoostAnim when it starts, using the left and top padding
 * dimensions and a 1.05 scale factor, and installs it as the root layer.
 */
package com.zendetra.supers.booster.shortcut;

import android.content.Context;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimScene;

public class PaddedShortcutBoostView extends AnimScene {


    private ShortcutAniCallback pendingCallback;
    private ShortcutBoostAnim boostView;

    public PaddedShortcutBoostView(Context context) {
        super(context);
    }

    /**
     * A callback set before onStart has nothing to attach to yet, so it is held in pendingCallback
     * and handed over once the animation exists.
     */
    public void setCallback(ShortcutAniCallback callback) {
        if (boostView == null) {
            pendingCallback=callback;
        } else {
            boostView.setCallback(callback);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        boostView = new ShortcutBoostAnim(this, R.dimen.shortcut_boost_padding_left, R
                .dimen.shortcut_boost_padding_top,1.05f);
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
