package com.zendetra.supers.booster.function.boost.enablesuper;

import android.content.Context;

import com.zendetra.supers.booster.anim.AnimScene;

/**
 * Normal-mode counterpart of SuperAnimScene: its root layer is a NormalEffectScene.
 */
public class NormalAnimScene extends AnimScene {

    public NormalAnimScene(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new root layer on every start drops the previous layer's bitmaps and animator state.
        setRootLayer(new NormalEffectScene(this));
    }
}
