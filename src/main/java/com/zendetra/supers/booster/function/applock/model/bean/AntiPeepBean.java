package com.zendetra.supers.booster.function.applock.model.bean;

/**
 * One intruder photo: its file, when it was taken, the app it was taken over and whether the user
 * has seen it.
 */
public class AntiPeepBean {
    private String packageName;
    private long createTime;
    private String path;
    private boolean read;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public String toString() {
        return "AntiPeepBean{" + path + ", " + packageName + ", " + createTime + ", read=" + read + '}';
    }
}
