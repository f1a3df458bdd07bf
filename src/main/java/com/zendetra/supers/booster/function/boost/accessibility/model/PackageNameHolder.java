package com.zendetra.supers.booster.function.boost.accessibility.model;

/**
 * Wraps a package name string. Null is stored as given.
 */
public class PackageNameHolder {
    private String packageName;

    public PackageNameHolder(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
