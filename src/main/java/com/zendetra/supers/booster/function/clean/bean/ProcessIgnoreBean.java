package com.zendetra.supers.booster.function.clean.bean;

/**
 * Ignore entry whose key stands for a set of packages.
 */
public interface ProcessIgnoreBean {
    int getType();

    String getTitle();

    String getIgnoreKey();
}
