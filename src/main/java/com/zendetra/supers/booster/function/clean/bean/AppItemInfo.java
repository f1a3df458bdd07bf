/*
 * Describes one installed app: package and display name, version, install and update times,
 * running, enabled and system flags, and three storage sizes, all set one by one through setters.
 * getTotalSize serves SizeProvider by adding the cache, data and code sizes. clone hands off to
 * copy, which relies on Object.clone to copy every field, so the copy shares the same String
 * objects and holds its own copies of the primitive values.
 */
package com.zendetra.supers.booster.function.clean.bean;

public class AppItemInfo implements SizeProvider, Cloneable {

    private String packageName;
    private String appName;
    private int versionCode;
    private String versionName;
    private long firstInstallTime;
    private long lastUpdateTime;
    private boolean running;
    private boolean enabled;
    private long appCacheSize;
    private long appDataSize;
    private long appCodeSize;
    private boolean sysApp;

    /**
     * Delegates to copy, so clone and copy give the same result; the declared exception never
     * leaves this method because copy catches it.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getAppCacheSize() {
        return appCacheSize;
    }

    public void setAppCacheSize(long appCacheSize) {
        this.appCacheSize = appCacheSize;
    }

    public long getAppDataSize() {
        return appDataSize;
    }

    public void setAppDataSize(long appDataSize) {
        this.appDataSize = appDataSize;
    }

    public long getAppCodeSize() {
        return appCodeSize;
    }

    public void setAppCodeSize(long appCodeSize) {
        this.appCodeSize = appCodeSize;
    }

    public boolean isSysApp() {
        return sysApp;
    }

    public void setSysApp(boolean sysApp) {
        this.sysApp = sysApp;
    }

    /**
     * Adds the three sizes with no overflow check; for example cache 10, data 200 and code 3000
     * give 3210, and any size left unset counts as 0.
     */
    @Override
    public long getTotalSize() {
        return appCacheSize + appDataSize + appCodeSize;
    }

    /**
     * Because the class implements Cloneable, Object.clone does not throw here, so the catch
     * branch, which would print the trace and return null, is not reached. A subclass still gets
     * an instance of its own runtime class.
     */
    protected AppItemInfo copy() {
        AppItemInfo cloneItem = null;
        try {
            cloneItem = (AppItemInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneItem;
    }

    @Override
    public String toString() {
        // Lists every field for logs, including versionCode, under the m-prefixed labels shown.
        return "AppItemInfo{" +
                "mPackageName='" + packageName + '\'' +
                ", mAppName='" + appName + '\'' +
                ", mVersionCode=" + versionCode +
                ", mVersionName='" + versionName + '\'' +
                ", mFirstInstallTime=" + firstInstallTime +
                ", mLastUpdateTime=" + lastUpdateTime +
                ", mIsRunning=" + running +
                ", mIsEnable=" + enabled +
                ", mAppCacheSize=" + appCacheSize +
                ", mAppDataSize=" + appDataSize +
                ", mAppCodeSize=" + appCodeSize +
                ", mIsSysApp=" + sysApp +
                '}';
    }
}
