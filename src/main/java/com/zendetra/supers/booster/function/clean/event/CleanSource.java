/*
 * Three clean sources, each holding a mutable path and a throttle clock that are shared app-wide,
 * because enum constants are singletons.
 */
package com.zendetra.supers.booster.function.clean.event;

public enum CleanSource {
    SDCard,
    Residue,
    SysCache;
    private String path;
    private long lastCheckTime ;
    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isIntervalElapsed() {
        long nowTime = System.currentTimeMillis();
        // The first call passes because lastCheckTime starts at 0; after that a call passes only
        // when more than 50 ms have gone by.
        if (nowTime - lastCheckTime >50){
            lastCheckTime = nowTime;
            return true;
        }else {
            return false;
        }

    }
}
