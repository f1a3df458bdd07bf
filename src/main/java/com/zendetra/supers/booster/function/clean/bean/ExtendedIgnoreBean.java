package com.zendetra.supers.booster.function.clean.bean;

/**
 * Ignore entry stored with a sub title and two keys in clean_ignore_table.
 */
public interface ExtendedIgnoreBean {
    int getType();

    String getTitle();

    String getSubTitle();

    String getKey1();

    String getKey2();
}
