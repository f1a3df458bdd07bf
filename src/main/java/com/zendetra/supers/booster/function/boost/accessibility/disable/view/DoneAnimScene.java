/*
 * Scene for the done page's animation view: when it starts, it creates a ParticleAnimLayer over
 * itself and makes it the root layer.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable.view;

import android.content.Context;

import com.zendetra.supers.booster.anim.AnimScene;

public class DoneAnimScene extends AnimScene {
    private ParticleAnimLayer particleLayer;

    public DoneAnimScene(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        particleLayer = new ParticleAnimLayer(DoneAnimScene.this);
        setRootLayer(particleLayer);
    }
}
