/*
 * Controls a view exposes for a scene: stop, scene, time scale, fps.
 */
package com.zendetra.supers.booster.anim;

/**
 * 渲染View代理人
 */
public interface AnimController {
     void stop();
     void setAnimScene(AnimScene scene);
     void setAnimTimeScale(float scale);
     void setFPS(int fps);
}
