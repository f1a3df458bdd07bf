/*
 * Wraps a task for SerialExecutor and, in a finally block, asks it to schedule the next queued
 * task, so a throwing task does not stall the queue.
 */
package com.zendetra.supers.booster.async;

class SerialRunnable implements Runnable {
    final AsyncTaskBase.SerialExecutor executor;
    final Runnable runnable;
    SerialRunnable(AsyncTaskBase.SerialExecutor exec, Runnable r) {
        this.executor = exec;
        this.runnable = r;
    }
    @Override
    public void run() {
        try {
            this.runnable.run();
        } finally {
            this.executor.scheduleNext();
        }
    }
}
