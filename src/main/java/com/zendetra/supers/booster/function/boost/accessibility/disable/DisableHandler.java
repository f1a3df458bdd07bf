/*
 * Declares the contract for the accessibility-driven disable flow: event tests that tell which
 * system screen is showing (app details, settings list, package installer, uninstall confirm or
 * progress) and lookups that return the node for the force stop, uninstall, confirm or disable
 * button. Subclasses receive the context and NodeInfoRecycler through the constructor.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zendetra.supers.booster.function.boost.accessibility.NodeInfoRecycler;

public abstract class DisableHandler {
    protected final Context context;
    /**
     * Passed on to node searches by subclasses.
     */
    protected final NodeInfoRecycler service;

    public DisableHandler(final Context context,
                          final NodeInfoRecycler service) {
        this.context = context;
        this.service = service;
    }

    public abstract boolean isAppDetailsPage(AccessibilityEvent event);

    public abstract boolean isSettingsListPage(AccessibilityEvent event);

    public abstract AccessibilityNodeInfo findForceStopButton(AccessibilityNodeInfo rootNodeInfo);

    public abstract AccessibilityNodeInfo findUninstallButton(AccessibilityNodeInfo rootNodeInfo);

    public abstract AccessibilityNodeInfo findConfirmButton(AccessibilityNodeInfo rootNodeInfo);

    public abstract boolean isPackageInstallerPage(AccessibilityEvent event);

    public abstract AccessibilityNodeInfo findDisableButton(AccessibilityNodeInfo rootNodeInfo);

    public abstract boolean isUninstallConfirmPage(AccessibilityEvent event);

    public abstract boolean isUninstallProgressPage(AccessibilityEvent event);
}
