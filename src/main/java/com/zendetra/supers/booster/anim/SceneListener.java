/*
 * Scene start and stop callbacks, posted through BCleanerApplication.postToMainThread.
 */
package com.zendetra.supers.booster.anim;

public interface   SceneListener {
    void onSceneStart();

    void onSceneStop();
}
