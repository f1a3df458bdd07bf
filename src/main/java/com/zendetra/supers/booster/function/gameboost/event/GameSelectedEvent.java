package com.zendetra.supers.booster.function.gameboost.event;

import java.util.List;

/**
 * Packages the user chose to add to (add true) or take out of the game box.
 */
public class GameSelectedEvent {
    private final boolean add;
    private final List<String> packageNames;

    public GameSelectedEvent(boolean add, List<String> packageNames) {
        this.add = add;
        this.packageNames = packageNames;
    }

    public boolean isAdd() {
        return add;
    }

    public List<String> getPackageNames() {
        return packageNames;
    }
}
