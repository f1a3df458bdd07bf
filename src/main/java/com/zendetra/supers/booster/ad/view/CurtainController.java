/*
 * Contract for a showable component: a readiness check, release, show and hide.
 */
package com.zendetra.supers.booster.ad.view;

public interface CurtainController {
    boolean isReady();
    void release();
    void show();
    void hide();
}
