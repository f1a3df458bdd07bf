package com.zendetra.supers.booster.function.gameboost.event;

/**
 * Alpha of the animation background, 0 to 1, that the pager tabs follow.
 */
public class BackgroundAlphaEvent {
    public float alpha;

    public static BackgroundAlphaEvent create(float alpha) {
        BackgroundAlphaEvent event = new BackgroundAlphaEvent();
        event.alpha = alpha;
        return event;
    }
}
