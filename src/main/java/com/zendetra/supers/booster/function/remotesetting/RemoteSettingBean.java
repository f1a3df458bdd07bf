package com.zendetra.supers.booster.function.remotesetting;

/**
 * One remote setting by name. A value from the server is in use for a day after it was asked
 * for; an older one is stale, and callers keep their own defaults.
 */
public class RemoteSettingBean {
    private static final long IN_USE_TIME = 24 * 60 * 60 * 1000L;

    private String name;
    private String value;
    private long updateTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * When the settings holding this value were last asked of the server; 0 for never.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isDataInUseTime() {
        long age = System.currentTimeMillis() - updateTime;
        return updateTime > 0 && age >= 0 && age < IN_USE_TIME;
    }
}
