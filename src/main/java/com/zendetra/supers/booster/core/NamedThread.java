package com.zendetra.supers.booster.core;

/**
 * A thread with a readable name, so it can be told apart in thread dumps.
 */
public class NamedThread extends Thread {

    public NamedThread(String name) {
        super(name);
    }

    public NamedThread(String name, Runnable target) {
        super(target, name);
    }
}
