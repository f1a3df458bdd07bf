package com.zendetra.supers.booster.ad.event;

/**
 * Names an ad entrance that is about to be opened.
 */
public class AdEntranceEvent {

    private final int entrance;

    public AdEntranceEvent(int entrance) {
        this.entrance = entrance;
    }

    public int getEntrance() {
        return entrance;
    }
}
