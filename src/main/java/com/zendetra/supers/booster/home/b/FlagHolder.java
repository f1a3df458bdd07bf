package com.zendetra.supers.booster.home.b;

/**
 * Holds a boolean flag.
 */
public class FlagHolder {

    /**
     * Flag value of this container.
     */
    private boolean enabled;

    /**
     * Creates a container.
     * @param b The default value.
     */
    public FlagHolder(boolean b) {
        enabled = b;
    }
}
