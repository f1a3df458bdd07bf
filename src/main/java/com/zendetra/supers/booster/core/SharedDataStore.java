package com.zendetra.supers.booster.core;

import java.util.HashMap;

/**
 * Hands objects from one screen to the next inside the process (lists too large or not
 * parcelable for an Intent). Values stay until replaced under the same key.
 */
public class SharedDataStore {

    private static final HashMap<Object, Object> DATA = new HashMap<Object, Object>();

    public static void put(Object key, Object value) {
        synchronized (DATA) {
            DATA.put(key, value);
        }
    }

    /**
     * Null when nothing was put under the key.
     */
    public static Object get(Object key) {
        synchronized (DATA) {
            return DATA.get(key);
        }
    }

    /**
     * True when a value, even null, was put under the key.
     */
    public static boolean isFlagSet(Object key) {
        synchronized (DATA) {
            return DATA.containsKey(key);
        }
    }
}
