/*
 * Turns a locked-app ComponentName into entries for two output lists: package names to lock and
 * components to lock. A normal component adds its package name. A component under a marker package
 * stands for a group and is expanded by class name into the package lists AppUtils returns for
 * install and uninstall, or for settings, or into the system UI package. Both lists are only
 * appended to, and no check is made for duplicates across calls.
 */
package com.zendetra.supers.booster.function.applock.model;

import android.content.ComponentName;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.util.AppUtils;

import java.util.Iterator;
import java.util.List;

public class AppLockComponentFilter {
    public void addPackageName(List<String> packageNames, List<ComponentName> componentNames, ComponentName componentName) {
        if ("fake.item.paakage".equals(componentName.getPackageName())) {
            addSpecialComponent(packageNames, componentNames, componentName);
        } else {
            packageNames.add(componentName.getPackageName());
        }
    }

    public void addSpecialComponent(List<String> packageNames, List<ComponentName> componentNames, ComponentName componentName) {
        String className = componentName.getClassName();
        if ("action.senior.install.and.uninstall".equals(className)) {
            List<String> installPkg = AppUtils.getInstallPackageName(BCleanerApplication.getAppContext());
            List<String> unInstallPkg = AppUtils.getUnInstallPackageName(BCleanerApplication.getAppContext());
            // If either AppUtils list is null, nothing at all is added for this action.
            if (installPkg != null && unInstallPkg != null) {
                // Packages found in both lists are kept only once, in the install list
                for (String currentInstallPkg : installPkg) {
                    Iterator<String> it = unInstallPkg.iterator();
                    while (it.hasNext()) {
                        if (it.next().equals(currentInstallPkg)) {
                            // Removing through the iterator avoids
                            // ConcurrentModificationException; it changes the list AppUtils
                            // returned.
                            it.remove();
                        }
                    }
                }
                // Example: install [a, b] and uninstall [b, c] leave uninstall as [c], so
                // packageNames gains a, b and c.
                if (!installPkg.isEmpty()) {
                    packageNames.addAll(installPkg);
                }
                if (!unInstallPkg.isEmpty()) {
                    packageNames.addAll(unInstallPkg);
                }
            }
        } else if ("action.senior.setting".equals(className)) {
            List<String> pkgSettingApps = AppUtils.getSettingPackageName(BCleanerApplication.getAppContext());
            if (pkgSettingApps != null && !pkgSettingApps.isEmpty()) {
                packageNames.addAll(pkgSettingApps);
            }
        } else if ("action.senior.status.bar".equals(className)) {
            packageNames.add("com.android.systemui");
        } else {
            // An unknown class name under the marker package keeps the full ComponentName rather
            // than a package name.
            componentNames.add(componentName);
        }
    }
}
