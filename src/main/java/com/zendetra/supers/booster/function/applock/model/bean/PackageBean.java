package com.zendetra.supers.booster.function.applock.model.bean;

/**
 * An app recommended for locking, kept in SharedDataStore for RecommendAppLockActivity.
 */
public class PackageBean {
    private final String packageName;

    public PackageBean(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
