/*
 * Holds one backed-up APK row. Its path keys selection and deletion in the fragment, and its
 * package name is matched against restore events. It also carries label, version, size and two
 * mutable flags. checked mirrors the row checkbox and changes together with the fragment's
 * selected paths, while restored is set and cleared by the fragment's event handlers. There is no
 * equals or hashCode override, so removing a row from a list matches by object identity.
 */
package com.zendetra.supers.booster.function.appmanager.model;

public class AppInfo {

    private String packageName;
    private String path;
    private String label;
    private String versionName;
    private int versionCode;
    private boolean restored;
    private long size;
    private boolean checked;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public boolean getRestored() {
        return restored;
    }

    public void setRestored(boolean restored) {
        this.restored = restored;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
