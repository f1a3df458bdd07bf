/*
 * Posted by TaskReceiver when the "daily_active" alarm fires; it runs scheduleDailyActive off the
 * receiver callback.
 */
package com.zendetra.supers.booster.task;

class DailyActiveTask
    implements Runnable
{

    DailyActiveTask(UploadScheduler.TaskReceiver taskreceiver)
    {
        receiver = taskreceiver;
    }

    @Override
    public void run()
    {
        receiver.scheduler.scheduleDailyActive();
    }

    final UploadScheduler.TaskReceiver receiver;
}
