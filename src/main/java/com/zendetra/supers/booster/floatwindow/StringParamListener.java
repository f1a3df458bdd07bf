/*
 * Callback notified when a string entry is set or removed.
 */
package com.zendetra.supers.booster.floatwindow;

public interface StringParamListener
{
    void onStringSet(String entry);

    void onStringRemoved(String entry);
}
