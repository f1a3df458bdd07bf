package com.zendetra.supers.booster.guard;

/**
 * A module that AppComponents brings up at startup in two steps: stop() runs onStop, which loads
 * the module's data off the main thread; start() then runs onStart on the main thread, marks
 * the task running and calls onRun, where modules announce that they are ready.
 */
public abstract class ServiceTask {

    private volatile boolean running = false;

    /**
     * Loads the task's data.
     */
    public abstract void onStop();

    public abstract void onStart();

    public abstract void onRun();

    public void stop() {
        onStop();
    }

    public void start() {
        onStart();
        running = true;
        onRun();
    }

    /**
     * True once start() has run, i.e. the loaded values are in use.
     */
    public boolean isRunning() {
        return running;
    }
}
