package com.zendetra.supers.booster.function.clean.bean;

/**
 * Ignore entry stored with one key in clean_ignore_table.
 */
public interface KeyIgnoreBean {
    int getType();

    String getTitle();

    String getKey1();
}
