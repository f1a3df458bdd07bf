/*
 * Handler bound to the looper passed by UploadScheduler, which is the main looper, and holding
 * that scheduler. For every message, including what 0 with or without obj, handleMessage returns
 * without side effects.
 */
package com.zendetra.supers.booster.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TaskHandler extends Handler
{

    TaskHandler(UploadScheduler uploadscheduler, Looper looper)
    {
        super(looper);
        scheduler = uploadscheduler;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 0:
            if (message.obj != null)
            {
                break;
            }
            // fall through

        default:
            break;
        }
    }

    final UploadScheduler scheduler;
}
