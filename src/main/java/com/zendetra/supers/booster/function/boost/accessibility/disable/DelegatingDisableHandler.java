/*
 * Implements every DisableHandler query by forwarding it unchanged to a SettingsDisableHandler
 * built with the same context and recycler, so page detection and button lookup behave exactly as
 * the settings handler does. Subclasses such as LgDisableHandler override single methods and call
 * super to keep the forwarded result as their starting point.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zendetra.supers.booster.function.boost.accessibility.NodeInfoRecycler;

public class DelegatingDisableHandler extends DisableHandler {

    /**
     * Created once in the constructor and never replaced; all nine overridden methods read it, so
     * their answers and any nodes they return come straight from the settings handler.
     */
    private final SettingsDisableHandler settingsHandler;

    public DelegatingDisableHandler(Context context, NodeInfoRecycler service) {
        // The base constructor stores the same context and recycler before the delegate is built,
        // so both objects work with identical inputs.
        super(context, service);
        settingsHandler = new SettingsDisableHandler(context, service);
    }

    @Override
    public boolean isAppDetailsPage(AccessibilityEvent event) {
        return settingsHandler.isAppDetailsPage(event);
    }

    @Override
    public boolean isSettingsListPage(AccessibilityEvent event) {
        return settingsHandler.isSettingsListPage(event);
    }

    @Override
    public AccessibilityNodeInfo findForceStopButton(AccessibilityNodeInfo rootNodeInfo) {
        return settingsHandler.findForceStopButton(rootNodeInfo);
    }

    @Override
    public AccessibilityNodeInfo findUninstallButton(AccessibilityNodeInfo rootNodeInfo) {
        return settingsHandler.findUninstallButton(rootNodeInfo);
    }

    @Override
    public AccessibilityNodeInfo findConfirmButton(AccessibilityNodeInfo rootNodeInfo) {
        return settingsHandler.findConfirmButton(rootNodeInfo);
    }

    @Override
    public boolean isPackageInstallerPage(AccessibilityEvent event) {
        return settingsHandler.isPackageInstallerPage(event);
    }

    @Override
    public AccessibilityNodeInfo findDisableButton(AccessibilityNodeInfo rootNodeInfo) {
        return settingsHandler.findDisableButton(rootNodeInfo);
    }

    @Override
    public boolean isUninstallConfirmPage(AccessibilityEvent event) {
        return settingsHandler.isUninstallConfirmPage(event);
    }

    @Override
    public boolean isUninstallProgressPage(AccessibilityEvent event) {
        return settingsHandler.isUninstallProgressPage(event);
    }
}
