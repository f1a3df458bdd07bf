/*
 * Keeps one String label passed to the constructor, stored as given.
 */
package com.zendetra.supers.booster.event;

public class LabelHolder {
    private String label;

    public LabelHolder(String aLabel) {
        this.label = aLabel;
    }

}
