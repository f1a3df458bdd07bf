package com.zendetra.supers.booster.function.boost.accessibility.forcestop;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zendetra.supers.booster.function.boost.accessibility.NodeFinder;
import com.zendetra.supers.booster.function.boost.accessibility.NodeInfoRecycler;
import com.zendetra.supers.booster.function.boost.accessibility.SettingsNodeIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Reuses the legacy page checks. For buttons it tries, in order: supported device-specific
 * strategies, view ids, legacy text matching, then the left button inside the control buttons
 * panel.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ModernForceStopStrategy extends BaseForceStopStrategy {
    /**
     * Only entries whose isSupported() returns true are searched.
     */
    private List<BaseForceStopStrategy> strategies = new ArrayList<>();
    private final LegacyForceStopStrategy legacyStrategy;

    public ModernForceStopStrategy(Context context, NodeInfoRecycler recycler) {
        super(context, recycler);
        legacyStrategy = new LegacyForceStopStrategy(context, recycler);
        strategies.add(new MxForceStopStrategy(context, recycler));
    }

    @Override
    public boolean isDetailsPage(AccessibilityEvent event) {
        return legacyStrategy.isDetailsPage(event);
    }

    @Override
    public boolean isConfirmPage(AccessibilityEvent event) {
        return legacyStrategy.isConfirmPage(event);
    }

    @Override
    public AccessibilityNodeInfo findPrimaryButton(AccessibilityNodeInfo rootNode) {
        AccessibilityNodeInfo resultNode = null;
        // resultNode stays null for unsupported entries, so the loop moves on. The first non-null
        // match wins.
        for (BaseForceStopStrategy strategy : strategies) {
            if (strategy.isSupported()) {
                resultNode = strategy.findPrimaryButton(rootNode);
            }
            if (resultNode != null)
                break;
        }
        if (resultNode == null) {
            // View-id lookup runs before the text match from the legacy strategy.
            resultNode = NodeFinder.findNodeByViewIds(rootNode, SettingsNodeIds.FORCE_STOP_BUTTON_IDS, recycler);
        }
        if (resultNode == null) {
            resultNode = legacyStrategy.findPrimaryButton(rootNode);
        }
        if (resultNode == null) {
            // Last resort: the left button inside the control buttons panel.
            AccessibilityNodeInfo panel = NodeFinder.findNodeByViewId(rootNode,
                    "com.android.settings:id/control_buttons_panel", recycler);
            if (panel != null) {
                resultNode = NodeFinder.findNodeByViewId(panel, "com.android.settings:id/left_button", recycler);
            }
        }
        return resultNode;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    public AccessibilityNodeInfo findSecondaryButton(AccessibilityNodeInfo rootNode) {
        // The confirm dialog's OK button is looked up by id first, then by text.
        AccessibilityNodeInfo resultNode = NodeFinder.findNodeByViewIds(rootNode, SettingsNodeIds.ALERT_OK_BUTTON_IDS, recycler);
        if (resultNode == null) {
            resultNode = legacyStrategy.findSecondaryButton(rootNode);
        }
        return resultNode;
    }
}
