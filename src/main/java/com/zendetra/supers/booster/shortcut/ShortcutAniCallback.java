/*
 * Lets an animation scene tell its host that the animation has ended.
 */
package com.zendetra.supers.booster.shortcut;

public interface ShortcutAniCallback {
    void onAnimFinished();
}
