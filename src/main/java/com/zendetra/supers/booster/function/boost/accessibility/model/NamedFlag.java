package com.zendetra.supers.booster.function.boost.accessibility.model;

/**
 * Immutable pair of a name and a flag. Neither field has a setter.
 */
public class NamedFlag {
    private String name;
    private boolean flagged;

    public NamedFlag(String name, boolean flagged) {
        this.name = name;
        this.flagged = flagged;
    }

    public String getName() {
        return name;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
