package com.zendetra.supers.booster.function.boost.accessibility.forcestop;

import android.content.Context;

import com.zendetra.supers.booster.function.boost.accessibility.NodeInfoRecycler;

/**
 * Holds the shared context and node recycler. A subclass counts as unsupported unless it overrides
 * isSupported().
 */
abstract public class BaseForceStopStrategy implements ForceStopStrategy {
    protected final Context context;
    protected final NodeInfoRecycler recycler;

    public BaseForceStopStrategy(Context context, NodeInfoRecycler recycler) {
        this.context = context;
        this.recycler = recycler;
    }

    public boolean isSupported() {
        return false;
    }
}
