package com.zendetra.supers.booster.event;

/**
 * Posted when an ad was clicked: its type, its placement (entrance) and its index, by which a
 * card recognises its own ad. A card that took the click marks it handled.
 */
public class AdClickEvent {

    private final int adType;
    private final int placement;
    private final int index;
    private boolean launched;
    private boolean handled;

    public AdClickEvent(int adType, int placement, int index) {
        this.adType = adType;
        this.placement = placement;
        this.index = index;
    }

    public int getAdType() {
        return adType;
    }

    public int getPlacement() {
        return placement;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Whether the click opened the promoted app directly.
     */
    public void setLaunched(boolean launched) {
        this.launched = launched;
    }

    public boolean isLaunched() {
        return launched;
    }

    public void markHandled() {
        handled = true;
    }

    public boolean isHandled() {
        return handled;
    }
}
