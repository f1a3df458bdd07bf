/*
 * isSet reports a private boolean that no code in the class assigns.
 */
package com.zendetra.supers.booster.event;

public class FlagReader {
    private boolean flag;
    public boolean isSet() {
        return flag;
    }
}
