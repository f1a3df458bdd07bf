/*
 * Recognizes stock Settings and package installer screens and finds their action buttons. Page
 * checks compare the event's class or package name with fixed names or the SettingsNodeIds list;
 * button lookups resolve label lists against the owning package with
 * NodeFinder.getStringsFromPackage, then search the tree by those texts with
 * NodeFinder.findNodeByTexts.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zendetra.supers.booster.function.boost.accessibility.NodeFinder;
import com.zendetra.supers.booster.function.boost.accessibility.NodeInfoRecycler;
import com.zendetra.supers.booster.function.boost.accessibility.SettingsNodeIds;

import java.util.List;

public class SettingsDisableHandler extends DisableHandler {

    public SettingsDisableHandler(Context context, NodeInfoRecycler service) {
        super(context, service);
    }

    @Override
    public boolean isAppDetailsPage(AccessibilityEvent event) {
        // The class name is dereferenced directly, so a null class name throws here, whereas
        // isUninstallConfirmPage and isUninstallProgressPage return false for it.
        return event.getClassName()
                .equals("com.android.settings.applications.InstalledAppDetailsTop");

    }

    @Override
    public boolean isSettingsListPage(AccessibilityEvent event) {
        // Membership test against the SettingsNodeIds collection, so adding a class name there
        // extends detection without touching this method.
        return SettingsNodeIds.settingsListPages.contains(event.getClassName());
    }

    @Override
    public AccessibilityNodeInfo findForceStopButton(AccessibilityNodeInfo rootNodeInfo) {
        // The search texts are resolved through the com.android.settings package rather than used
        // as written.
        List<String> input =
                NodeFinder.getStringsFromPackage(context,
                        SettingsNodeIds.forceStopTexts,
                        "com.android.settings");
        AccessibilityNodeInfo result =
                NodeFinder.findNodeByTexts(rootNodeInfo, input, service);
        return result;
    }

    @Override
    public AccessibilityNodeInfo findUninstallButton(AccessibilityNodeInfo rootNodeInfo) {
        // Uses findNodeInPackage, which performs the same two steps that the force-stop and
        // disable lookups write out inline.
        AccessibilityNodeInfo result =
                findNodeInPackage(rootNodeInfo,
                        SettingsNodeIds.uninstallTexts,
                        "com.android.settings");
        return result;
    }

    @Override
    public AccessibilityNodeInfo findConfirmButton(AccessibilityNodeInfo rootNodeInfo) {
        // Confirm texts are resolved against com.android.packageinstaller, unlike the other
        // buttons, which use com.android.settings.
        AccessibilityNodeInfo result =
                findNodeInPackage(rootNodeInfo,
                        SettingsNodeIds.confirmTexts,
                        "com.android.packageinstaller");
        return result;
    }

    @Override
    public boolean isPackageInstallerPage(AccessibilityEvent event) {
        // Matches any screen of the package installer, including the confirm and progress pages
        // tested separately below.
        return event.getPackageName().equals("com.android.packageinstaller");
    }

    /**
     * Shared two-step lookup: resolve the label list against packageName, then search the tree
     * under rootNodeInfo using the service recycler.
     */
    private AccessibilityNodeInfo findNodeInPackage(AccessibilityNodeInfo rootNodeInfo,
                                                    List<String> originals,
                                                    String packageName) {
        List<String> input =
                NodeFinder.getStringsFromPackage(context,
                        originals,
                        packageName);
        AccessibilityNodeInfo result =
                NodeFinder.findNodeByTexts(rootNodeInfo, input, service);
        return result;
    }

    @Override
    public AccessibilityNodeInfo findDisableButton(AccessibilityNodeInfo rootNodeInfo) {
        List<String> input =
                NodeFinder.getStringsFromPackage(context,
                        SettingsNodeIds.disableTexts,
                        "com.android.settings");
        AccessibilityNodeInfo result =
                NodeFinder.findNodeByTexts(rootNodeInfo, input, service);
        return result;
    }

    @Override
    public boolean isUninstallConfirmPage(AccessibilityEvent event) {
        // The literal comes first in equals, so a null class name yields false instead of
        // throwing; this is a narrower test than isPackageInstallerPage.
        return "com.android.packageinstaller.UninstallerActivity"
                .equals(event.getClassName());
    }

    @Override
    public boolean isUninstallProgressPage(AccessibilityEvent event) {
        return ("com.android.packageinstaller.UninstallAppProgress"
                .equals(event.getClassName()));
    }

}
