/*
 * Posted on each connectivity change broadcast; retryFailedUpload acts only if an earlier basic
 * upload found the network down.
 */
package com.zendetra.supers.booster.task;

class RetryFailedUploadTask
    implements Runnable
{

    RetryFailedUploadTask(UploadScheduler.TaskReceiver taskreceiver)
    {
        receiver = taskreceiver;
    }

    @Override
    public void run()
    {
        receiver.scheduler.retryFailedUpload();
    }

    final UploadScheduler.TaskReceiver receiver;
}
