package com.zendetra.supers.booster.function.gameboost.event;

import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;

/**
 * A game card of the animation box was tapped and its exit animation has ended.
 */
public class GameItemEvent {
    private final GameBoostItem game;

    public GameItemEvent(GameBoostItem game) {
        this.game = game;
    }

    public GameBoostItem getGame() {
        return game;
    }
}
