package com.zendetra.supers.booster.function.applock.intruder;

/**
 * A saved intruder photo as the lists show it: its file, the day it was taken and whether it has
 * been seen.
 */
public class IntruderPhoto {
    private final String path;
    private final String date;
    private boolean read;

    public IntruderPhoto(String path, String date) {
        this.path = path;
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public String getDate() {
        return date;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public String toString() {
        return "IntruderPhoto{" + path + ", " + date + ", read=" + read + '}';
    }
}
