/*
 * The callable the future runs on a pool thread: it marks the task invoked, sets thread priority
 * 10, and posts doInBackground's result.
 */
package com.zendetra.supers.booster.async;

class WorkerCallable extends AsyncTaskBase.WorkerRunnable {
    
    final AsyncTaskBase task;
    WorkerCallable(AsyncTaskBase task) {
        this.task = task;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call() throws Exception {
        // Set first so done() knows call() has taken over posting, even if doInBackground then
        // throws.
        this.task.taskInvoked.set(true);
        android.os.Process.setThreadPriority(10);
        return this.task.postResult(this.task.doInBackground(this.params));
    }
}
