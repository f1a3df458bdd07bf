/*
 * Mutable box holding one public int that callers read and write directly.
 */
package com.zendetra.supers.booster.event;

public class ValueHolder {
    public int value;
}
