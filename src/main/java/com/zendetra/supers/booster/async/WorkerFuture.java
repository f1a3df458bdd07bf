/*
 * Reacts to the end of a task's future so that finish reaches the main thread even when call() did
 * not post. A normal completion posts nothing more, and a cancellation posts null only if call()
 * never started. An exception from doInBackground ends the task as cancelled and reports the
 * message.
 */
package com.zendetra.supers.booster.async;

import android.util.Log;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.firebase.viistep.StatisticsUploader;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class WorkerFuture extends FutureTask {
    final AsyncTaskBase task;
    @SuppressWarnings("unchecked")
    WorkerFuture(AsyncTaskBase task, Callable callable) {
        super(callable);
        this.task = task;
    }
 
    @SuppressWarnings("unchecked")
    @Override
    protected void done() {
        try {
            // get() does not block inside done(); on normal completion taskInvoked is true, so
            // this posts nothing.
            this.task.postResultIfNotInvoked(get());
        } catch (InterruptedException e) {
            // Only logged; no result is posted on this path.
            Log.w("ZAsyncTask", e);
        } catch (ExecutionException e) {
            // doInBackground threw after call() marked the task invoked, so nothing was posted:
            // the task ends as cancelled, with onCancelled(null).
            this.task.cancel(false);
            this.task.postResult(null);
            try {
                // Passes the exception message on; any exception from the upload is swallowed so
                // done() cannot throw.
                StatisticsUploader.reportToggle(BCleanerApplication.getAppContext(), e.getMessage(), false);
            } catch (Exception exception) {
                // ignore exception
            }
        } catch (CancellationException e) {
            // If call() had already started, nothing is posted here; any result comes from call()
            // itself.
            this.task.postResultIfNotInvoked(null);
        }
    }
}
