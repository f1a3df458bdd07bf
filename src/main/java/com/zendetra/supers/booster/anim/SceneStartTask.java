/*
 * Posted on scene start; it reads the listener at run time and calls onSceneStart if one is set.
 */
package com.zendetra.supers.booster.anim;

class SceneStartTask implements Runnable {
    final AnimScene scene;

    SceneStartTask(AnimScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        if (scene.listener != null) {
            scene.listener.onSceneStart();
        }
    }
}
