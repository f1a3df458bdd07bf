/*
 * Animation scene that, on each start, creates a new SuperEffectScene and sets it as the root
 * layer; stop only runs the base behaviour.
 */
package com.zendetra.supers.booster.function.boost.enablesuper;

import android.content.Context;

import com.zendetra.supers.booster.anim.AnimScene;

public class SuperAnimScene extends AnimScene {

    private SuperEffectScene scene;

    public SuperAnimScene(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new layer per start means its frame, mask and animators are built again on its first
        // draw.
        scene = new SuperEffectScene(this);
        setRootLayer(scene);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
