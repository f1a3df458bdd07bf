package com.zendetra.supers.booster.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service of the ":pushservice" process that the keep-alive daemon pairs with GuardService;
 * its only job is to keep that process running.
 */
public class DaemonAidService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
