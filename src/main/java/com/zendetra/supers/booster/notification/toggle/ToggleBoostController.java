/*
 * Runs a boost started from the notification toggle: startBoost asks an AppListLoader for running
 * apps, BoostTaskResultListener receives the result, and showBoostResult opens the activity for
 * the current boost mode. The package-private boostRunning flag blocks overlapping runs; it is
 * cleared by the result listener on an empty result or by the two event subscribers registered in
 * the constructor.
 */
package com.zendetra.supers.booster.notification.toggle;

import android.content.Context;
import android.content.Intent;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.event.EntityListHolder;
import com.zendetra.supers.booster.event.EntityListWrapper;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.boost.AppListLoader;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.BoostProtector;
import com.zendetra.supers.booster.function.functionad.event.AdClickEvent;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class ToggleBoostController {
    
    private Context context;
    private AppListLoader boostManager;
    boolean boostRunning = false;
    
    private final AppListLoader.OnLoadListener boostCallback = new BoostTaskResultListener(this);
    private final MainEventListener<EntityListWrapper> runningSubscriber = new BoostStopEventSubscriber(this);
    private final MainEventListener<EntityListHolder> finishSubscriber = new BoostFinishEventSubscriber(this);

    public ToggleBoostController(Context context) {
        // Only the application context is kept, which is why the launch intent below needs
        // FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
        boostManager = new AppListLoader(context);
        boostManager.setListener(boostCallback);
        BCleanerApplication.getEventBus().register(runningSubscriber);
        BCleanerApplication.getEventBus().register(finishSubscriber);
    }

    public void startBoost() {
        // A request made while a run is active is ignored until the flag is cleared.
        if (!boostRunning) {
            boostRunning = true;
            boostManager.startLoad();
        }
    }
    
    final void showBoostResult(List<RunningAppModel> apps) {
        
        BoostManager boostMgr = BoostManager.getInstance();
        // The last mode is set before refreshBoostMode, so the getBoostMode checks below see the
        // refreshed mode.
        boostMgr.setLastMode(3);
        boostMgr.refreshBoostMode();
        
        // A copy of the list is stored under the fixed key, so later changes to the caller's list
        // do not affect what is stored.
        SharedDataStore.put("key_to_boost_running_apps", new ArrayList<RunningAppModel>(apps));
        Intent intent;
        // boost mode: 2 = accessibility, 1 = normal, otherwise root
        if (boostMgr.getBoostMode() == 2) {
            intent = new Intent(context, NotificationToggleAccessibilityBoostActivity.class);
            // Accessibility and root runs record the current available memory before launching;
            // the normal path skips this.
            BoostProtector.getInstance().updateAvailableMemory(
                    MemoryInfoProvider.getInstance(context).getAvailableMemory(false));
        } else if (boostMgr.getBoostMode() == 1) {
            intent = new Intent(context, NotificationToggleNormalBoostDoneActivity.class);
        } else {
            intent = new Intent(context, NotificationToggleRootBoostingActivity.class);
            BoostProtector.getInstance().updateAvailableMemory(
                    MemoryInfoProvider.getInstance(context).getAvailableMemory(false));
        }
        // NEW_TASK is required to start an activity from the application context, and CLEAR_TASK
        // alongside it replaces any existing task for that activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                |Intent.FLAG_ACTIVITY_CLEAR_TOP
                |Intent.FLAG_ACTIVITY_CLEAR_TASK
                |Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
        // boostRunning stays true here; it is cleared only when one of the subscribed events
        // arrives.
        boostMgr.recordBoostTime();
        BCleanerApplication.getEventBus().post(new AdClickEvent());
    }
}
