package com.zendetra.supers.booster.function.boost.accessibility.forcestop;

import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zendetra.supers.booster.function.boost.accessibility.NodeInfoRecycler;

/**
 * Chooses one strategy once, at construction, and delegates every call to it.
 */
public class ForceStopStrategySelector implements ForceStopStrategy {
    private final ForceStopStrategy strategy;
    private final NodeInfoRecycler recycler;

    public ForceStopStrategySelector(Context context, NodeInfoRecycler recycler) {
        this.recycler = recycler;

        // The platform supports node lookup by view id from API 18. Older versions get the legacy
        // strategy, which matches by text only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            strategy = new ModernForceStopStrategy(context, this.recycler);
        } else {
            strategy = new LegacyForceStopStrategy(context, this.recycler);
        }
    }

    @Override
    public boolean isDetailsPage(AccessibilityEvent event) {
        return strategy.isDetailsPage(event);
    }

    @Override
    public boolean isConfirmPage(AccessibilityEvent event) {
        return strategy.isConfirmPage(event);
    }

    @Override
    public AccessibilityNodeInfo findPrimaryButton(AccessibilityNodeInfo rootNode) {
        return strategy.findPrimaryButton(rootNode);
    }

    @Override
    public AccessibilityNodeInfo findSecondaryButton(AccessibilityNodeInfo rootNode) {
        return strategy.findSecondaryButton(rootNode);
    }

}
