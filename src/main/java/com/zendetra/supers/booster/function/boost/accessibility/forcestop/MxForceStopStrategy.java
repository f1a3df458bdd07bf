package com.zendetra.supers.booster.function.boost.accessibility.forcestop;

import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zendetra.supers.booster.function.boost.accessibility.NodeFinder;
import com.zendetra.supers.booster.function.boost.accessibility.NodeInfoRecycler;

/**
 * Device-specific lookup, used only when Build.MODEL is exactly "MX4". It never recognises a page
 * and has no confirm button lookup.
 */
public class MxForceStopStrategy extends BaseForceStopStrategy {
    public MxForceStopStrategy(Context context, NodeInfoRecycler recycler) {
        super(context, recycler);
    }

    @Override
    public boolean isDetailsPage(AccessibilityEvent event) {
        return false;
    }

    @Override
    public boolean isConfirmPage(AccessibilityEvent event) {
        return false;
    }

    @Override
    public AccessibilityNodeInfo findPrimaryButton(AccessibilityNodeInfo rootNode) {
        // On this model the force stop button is looked up as right_button.
        return NodeFinder.findNodeByViewId(rootNode, "com.android.settings:id/right_button", recycler);
    }

    @Override
    public boolean isSupported() {
        return isMx4Device();
    }

    private boolean isMx4Device() {
        return "MX4".equals(Build.MODEL);
    }

    @Override
    public AccessibilityNodeInfo findSecondaryButton(AccessibilityNodeInfo rootNode) {
        return null;
    }
}
