/*
 * Has only an empty public constructor and holds no state at all.
 */
package com.zendetra.supers.booster.event;

public class LanguageRefreshTask {

    public LanguageRefreshTask() {
    }

}
