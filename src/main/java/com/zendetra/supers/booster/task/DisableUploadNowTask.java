/*
 * Runs when the one-hour "upload_one_hour" alarm fires. It clears the scheduler's uploadNow flag
 * in memory and in storage, so that later UploadScheduler constructions skip that alarm.
 */
package com.zendetra.supers.booster.task;

import com.zendetra.supers.booster.util.preferences.PreferencesManager;

class DisableUploadNowTask
    implements Runnable
{

    DisableUploadNowTask(UploadScheduler.TaskReceiver taskreceiver)
    {
        receiver = taskreceiver;
    }

    @Override
    public void run()
    {
        receiver.scheduler.uploadNow = false;
        PreferencesManager preferencesmanager = PreferencesManager.getDefaultSharedPreference(receiver.scheduler.context);
        // Persisting false here is what keeps the UploadScheduler constructor, which defaults the
        // key to true, from scheduling the one-hour alarm again.
        preferencesmanager.putBoolean("sp_upload_now_key", false);
        preferencesmanager.commit();
    }

    final UploadScheduler.TaskReceiver receiver;
}
