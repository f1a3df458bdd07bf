package com.zendetra.supers.booster.function.boost.accessibility.forcestop;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zendetra.supers.booster.function.boost.accessibility.NodeFinder;
import com.zendetra.supers.booster.function.boost.accessibility.NodeInfoRecycler;
import com.zendetra.supers.booster.function.boost.accessibility.SettingsNodeIds;

import java.util.List;

/**
 * Matches screens by window class name and finds buttons by text taken from named string resources
 * of the settings package. It does not depend on view ids.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class LegacyForceStopStrategy extends BaseForceStopStrategy {

    public LegacyForceStopStrategy(Context context, NodeInfoRecycler recycler) {
        super(context, recycler);
    }

    @Override
    public boolean isDetailsPage(AccessibilityEvent event) {
        return event.getClassName().equals("com.android.settings.applications.InstalledAppDetailsTop");
    }

    @Override
    public boolean isConfirmPage(AccessibilityEvent event) {
        return SettingsNodeIds.ALERT_DIALOG_CLASS_NAMES.contains(event.getClassName());
    }

    @Override
    public AccessibilityNodeInfo findPrimaryButton(AccessibilityNodeInfo rootNode) {
        // Resource names are resolved against com.android.settings, so the texts follow that
        // package's strings.
        List<String> texts = NodeFinder.getStringsFromPackage(context, SettingsNodeIds.FORCE_STOP_TEXT_RES_NAMES, "com.android.settings");
        return NodeFinder.findNodeByTexts(rootNode, texts, recycler);
    }

    @Override
    public boolean isSupported() {
        // Always usable, which is why the modern strategy falls back to it last.
        return true;
    }

    @Override
    public AccessibilityNodeInfo findSecondaryButton(AccessibilityNodeInfo rootNode) {
        List<String> texts = NodeFinder.getStringsFromPackage(context, SettingsNodeIds.ALERT_OK_TEXT_RES_NAMES, "com.android.settings");
        return NodeFinder.findNodeByTexts(rootNode, texts, recycler);
    }
}
