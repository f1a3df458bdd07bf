/*
 * Posted by TaskReceiver when the "upload_base_static_data" alarm fires; it runs
 * scheduleBasicStaticUpload off the receiver callback.
 */
package com.zendetra.supers.booster.task;

class BasicUploadTask
    implements Runnable
{

    BasicUploadTask(UploadScheduler.TaskReceiver taskreceiver)
    {
        receiver = taskreceiver;
    }

    @Override
    public void run()
    {
        receiver.scheduler.scheduleBasicStaticUpload();
    }

    final UploadScheduler.TaskReceiver receiver;
}
