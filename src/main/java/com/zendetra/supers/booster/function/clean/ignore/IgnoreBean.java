/*
 * Base for ignore entries: holds a fixed int type code and requires a title.
 */
package com.zendetra.supers.booster.function.clean.ignore;

public abstract class IgnoreBean {
    private int type;

    public IgnoreBean(int type) {
        this.type = type;
    }

    public int getType() { return type; }

    public abstract String getTitle();

}
