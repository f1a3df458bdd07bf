/*
 * Checked exception whose only content is the Throwable it wraps as its cause.
 */
package com.zendetra.supers.booster.util.root;

public class RootToolsException extends Exception {
    private static final long serialVersionUID = -4431771251773644144L;

    public RootToolsException(Throwable e) {
        super(e);
    }

}
