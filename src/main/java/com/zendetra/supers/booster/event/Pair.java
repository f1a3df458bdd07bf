/*
 * Bundles a public boolean with an arbitrary Object payload, both freely reassignable.
 */
package com.zendetra.supers.booster.event;

public class Pair {
    public boolean flag;
    public Object payload;

    public Pair(boolean handled, Object dto) {
        flag = handled;
        payload = dto;
    }
}
