package com.zendetra.supers.booster.function.gameboost.event;

/**
 * The game box enters (true) or leaves (false) the mode where games can be removed.
 */
public class GameEditEvent {
    public final boolean isEditing;

    public GameEditEvent(boolean isEditing) {
        this.isEditing = isEditing;
    }
}
