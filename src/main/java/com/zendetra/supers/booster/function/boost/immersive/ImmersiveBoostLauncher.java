/*
 * Starts an immersive boost from any context. startBoost loads running apps through AppListLoader,
 * ImmersiveBoostCallback receives the result, and startResultActivity launches the screen that
 * matches the current boost mode. The isBoosting flag, shared with the callback and the two event
 * listeners, stops overlapping loads from starting. The constructor registers both listeners on
 * the application event bus.
 */
package com.zendetra.supers.booster.function.boost.immersive;

import android.content.Context;
import android.content.Intent;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.event.EntityListHolder;
import com.zendetra.supers.booster.event.EntityListWrapper;
import com.zendetra.supers.booster.function.boost.AppListLoader;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.BoostProtector;
import com.zendetra.supers.booster.function.functionad.event.AdClickEvent;
import com.zendetra.supers.booster.guard.MemoryInfoProvider;
import com.zendetra.supers.booster.appmodel.RunningAppModel;

import java.util.ArrayList;
import java.util.List;

public class ImmersiveBoostLauncher {
    private final AppListLoader.OnLoadListener boostCallback;
    private Context context;
    private AppListLoader boostTask;
    private final MainEventListener<EntityListWrapper> stopListener;
    private final MainEventListener<EntityListHolder> cancelListener;
    boolean isBoosting;

    public ImmersiveBoostLauncher(Context context) {
        boostCallback = new ImmersiveBoostCallback(this);
        stopListener = new BoostStopListener(this);
        cancelListener = new BoostCancelListener(this);
        isBoosting = false;
        // The application context is kept so later activity launches do not depend on the caller's
        // lifetime; this is also why the intent below needs a new-task flag.
        this.context = context.getApplicationContext();
        boostTask = new AppListLoader(context);
        boostTask.setListener(boostCallback);
        BCleanerApplication.getEventBus().register(stopListener);
        BCleanerApplication.getEventBus().register(cancelListener);
    }

    public void startBoost() {
        // A second call while a load is pending is ignored. The flag is reset by the stop or
        // cancel events or by an empty result.
        if (!isBoosting) {
            isBoosting = true;
            boostTask.startLoad();
        }
    }

    final void startResultActivity(List<RunningAppModel> list) {
        Intent intent;
        BoostManager boostManager = BoostManager.getInstance();
        boostManager.setLastMode(8);
        boostManager.refreshBoostMode();
        // The list is copied into a new ArrayList before it is stored, so later changes to the
        // caller's list do not alter the stored one.
        SharedDataStore.put("key_to_boost_running_apps", new ArrayList(list));
        // Mode 2 and the fallback branch also record the current available memory with
        // BoostProtector; mode 1 skips that step.
        if (boostManager.getBoostMode() == 2) {
            intent = new Intent(context, ImmersiveAccessibilityBoostActivity.class);
            BoostProtector.getInstance().updateAvailableMemory(MemoryInfoProvider.getInstance(context).getAvailableMemory(false));
        } else if (boostManager.getBoostMode() == 1) {
            intent = new Intent(context, ImmersiveNormalBoostDoneActivity.class);
        } else {
            intent = new Intent(context, ImmersiveRootBoostingActivity.class);
            BoostProtector.getInstance().updateAvailableMemory(MemoryInfoProvider.getInstance(context).getAvailableMemory(false));
        }
        // new task, clear task and top, no animation
        intent.addFlags(335642624);
        context.startActivity(intent);
        boostManager.recordBoostTime();
        BCleanerApplication.getEventBus().post(new AdClickEvent());
    }
}
