package com.zendetra.supers.booster.function.gameboost.event;

import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;

/**
 * A game that was taken out of the game box.
 */
public class GameRemovedEvent {
    private final GameBoostItem game;

    public GameRemovedEvent(GameBoostItem game) {
        this.game = game;
    }

    public GameBoostItem getGame() {
        return game;
    }
}
