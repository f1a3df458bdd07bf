/*
 * isFunctionEnabled asks the BoostPopupManager singleton for isAutoStartActive and returns that
 * answer unchanged.
 */
package com.zendetra.supers.booster.event;

import com.zendetra.supers.booster.function.BoostPopupManager;

public class FunctionStatus {

    public boolean isFunctionEnabled() {
        BoostPopupManager bpm = BoostPopupManager.getInstance();
        return bpm.isAutoStartActive();
    }

}
