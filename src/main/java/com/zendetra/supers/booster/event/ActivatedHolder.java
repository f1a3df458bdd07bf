/*
 * Holds one boolean flag, set once by the constructor.
 */
package com.zendetra.supers.booster.event;

public class ActivatedHolder {
    private boolean activated;

    public ActivatedHolder(boolean status) {
        activated = status;
    }

}
