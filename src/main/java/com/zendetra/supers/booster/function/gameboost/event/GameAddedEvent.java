package com.zendetra.supers.booster.function.gameboost.event;

import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;

import java.util.List;

/**
 * Games that were just added to the game box.
 */
public class GameAddedEvent {
    private final List<GameBoostItem> games;

    public GameAddedEvent(List<GameBoostItem> games) {
        this.games = games;
    }

    public List<GameBoostItem> getGames() {
        return games;
    }
}
