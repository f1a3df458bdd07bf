/*
 * of() reuses one lazily created static instance and overwrites its two floats on every call, so
 * an earlier result changes too: after a = of(1, 2) then of(3, 4), a.getFirst() returns 3.
 */
package com.zendetra.supers.booster.event;

public class FloatPair {
    private float first;
    private float second;

    private FloatPair() {

    }

    public float getSecond() {
        return second;
    }
    public float getFirst() {
        return first;
    }

    // Single shared instance, overwritten on every call
    private static FloatPair instance;

    public static FloatPair of(float first, float second) {
        // The first call creates the instance; later calls return that same object.
        if (instance == null) {
            instance = new FloatPair();
        }
        instance.first = first;
        instance.second = second;

        return instance;
    }
}
