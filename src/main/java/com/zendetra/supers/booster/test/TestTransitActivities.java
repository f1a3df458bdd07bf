/*
 * Debug activity that, on create, lists the files in Pictures/Screenshots on external storage,
 * stores the array in SharedDataStore under "data_hub_key" and opens AppLockImageShareActivity.
 * While alive it is registered on the event bus and logs each AdListEvent's ad list, or "cmad
 * null" when the list is null.
 */
package com.zendetra.supers.booster.test;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.ad.event.AdListEvent;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.function.applock.activity.AppLockImageShareActivity;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.File;
import java.util.List;

public class TestTransitActivities extends FragmentActivity {

    public void onEventMainThread(AdListEvent event){
        List cmad = event.getAdList();
        if(cmad == null){
            Loger.d("TestTransitActivities", "cmad null");
        }
        else{
            Loger.d("TestTransitActivities", "cmad: "+cmad.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_transit_activity);
        BCleanerApplication.getEventBus().register(this);

        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots");
        // File.listFiles returns null when the folder is missing or unreadable, so null can be
        // what gets stored.
        File[] files = folder.listFiles();

        Intent intent = AppLockImageShareActivity.createIntent(this);
        // Stored before startActivity, so the value is in place before the next activity is
        // launched.
        SharedDataStore.put("data_hub_key", files);

        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no bus event reaches the activity after that
        // point.
        BCleanerApplication.getEventBus().unregister(this);
        super.onDestroy();
    }

}
