/*
 * Contract for deciding whether enough time has passed to allow another update.
 */
package com.zendetra.supers.booster.util.time;

public interface ITimeProtectHelper {

    boolean isNeedToUpdate();
}
