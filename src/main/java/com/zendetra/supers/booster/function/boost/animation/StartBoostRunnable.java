/*
 * Posted by BoostScene.dispatchStart; calls startBoost on the scene's motionLayer when the scene
 * runs it.
 */
package com.zendetra.supers.booster.function.boost.animation;

class StartBoostRunnable implements Runnable {
    final BoostScene scene;

    StartBoostRunnable(BoostScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.motionLayer.startBoost();
    }
}
