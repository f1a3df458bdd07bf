/*
 * Chooses the DisableHandler for the running device: the LG model check is tried first, then
 * JELLY_BEAN_MR2 or later gets the delegating handler, and older releases get
 * SettingsDisableHandler directly.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable;

import android.content.Context;

import com.zendetra.supers.booster.function.boost.accessibility.NodeInfoRecycler;
import com.zendetra.supers.booster.util.device.Machine;

public class DisableHandlerFactory {
    public static DisableHandler create(Context context, NodeInfoRecycler recycler) {
        if (LgDisableHandler.isBrokenLgDevice()) {
            return new LgDisableHandler(context, recycler);
        } else if (Machine.HAS_SDK_JELLY_BEAN_MR2) {
            return new DelegatingDisableHandler(context, recycler);
        } else {
            return new SettingsDisableHandler(context, recycler);
        }
    }
}
