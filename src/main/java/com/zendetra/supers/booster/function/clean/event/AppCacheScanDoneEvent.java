/*
 * Immutable event that reports one app's cache scan result as a package name and a size, both
 * fixed by the constructor and exposed only through getters.
 */
package com.zendetra.supers.booster.function.clean.event;

public class AppCacheScanDoneEvent {
    private String packageName;
    private long size ;
    public AppCacheScanDoneEvent(String packageName, long size) {
        this.packageName = packageName;
        this.size = size;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "CleanSingleAppCacheScanDoneEvent [" + "PackageName="+ packageName + ", "+"Size="+size+"]";
    }
}
