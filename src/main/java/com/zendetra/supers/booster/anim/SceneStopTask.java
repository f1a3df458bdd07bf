/*
 * Posted on scene stop; it calls onSceneStop if a listener is set at run time.
 */
package com.zendetra.supers.booster.anim;

class SceneStopTask implements Runnable {
    final AnimScene scene;

    SceneStopTask(AnimScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        if (scene.listener != null) {
            scene.listener.onSceneStop();
        }
    }
}
