/*
 * Tags a cleanable sub-item as coming from the system or from an app.
 */
package com.zendetra.supers.booster.function.clean.bean;

public enum  CleanItemOrigin {
    // System
    SYS,
    // Application
    APP
}
