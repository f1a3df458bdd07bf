/*
 * Completion listener for the remote config fetch: on success it activates the fetched values,
 * then always has the owner copy current values into AdConfig, and notifies the owner's callback
 * only when activation reported a change.
 */
package com.ads.config;

import android.support.annotation.NonNull;

import com.zendetra.supers.booster.util.log.Loger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class CompleteListener implements OnCompleteListener<Void> {

    final ConfigManager owner;


    CompleteListener(ConfigManager owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        boolean updated = false;
        if (task.isSuccessful()) {
            updated = owner.remoteConfig.activateFetched();
            Loger.d("tom", "config is successfully fetched");
        }

        // Runs after a failed fetch too, so defaults or earlier activated values still reach
        // AdConfig.
        owner.applyRemoteConfigs();
        Loger.d("tom", "config is successfully fetched....." + updated + "-----"
                + (this.owner.callback != null));
        if (updated && this.owner.callback != null) {
            this.owner.callback.onConfigCallbackFinish();
        }

    }
}
