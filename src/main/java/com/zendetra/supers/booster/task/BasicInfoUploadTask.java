/*
 * Runnable that UploadScheduler.startUploadBasicInfo starts on a thread named "uploadBasicInfo",
 * holding that scheduler.
 */
package com.zendetra.supers.booster.task;

class BasicInfoUploadTask
    implements Runnable
{

    BasicInfoUploadTask(UploadScheduler uploadscheduler)
    {
        scheduler = uploadscheduler;
    }

    @Override
    public void run()
    {
    }

    final UploadScheduler scheduler;
}
