package com.zendetra.supers.booster.function.gameboost.event;

/**
 * How far a leaving game card has darkened the screen, 0 to 255.
 */
public class BackgroundDimEvent {
    public float ratio;

    public static BackgroundDimEvent create(int alpha) {
        BackgroundDimEvent event = new BackgroundDimEvent();
        event.ratio = alpha;
        return event;
    }
}
