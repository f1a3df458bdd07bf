/*
 * Presenter for the debug drawer card. It adds itself to the activity lifecycle when constructed.
 * It subscribes DebugEventHandler to the event bus in onCreate and removes it in onDestroy, and
 * the remaining lifecycle callbacks are empty.
 */
package com.zendetra.supers.booster.home.presenter;

import android.os.Bundle;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.debug.DebugLog;
import com.zendetra.supers.booster.home.HomeContext;
import com.zendetra.supers.booster.home.view.DrawerContract;

public class DebugPresenter extends BasePresenter2 implements HomeCardContract {
    private final Object eventHandler;
    final DrawerContract view;

    public DebugPresenter(HomeContext home, DrawerContract view) {
            super(home);
      this.eventHandler = new DebugEventHandler(this);
      this.view = view;
            getHome().getActivity().getLifecycle().add(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        BCleanerApplication.getEventBus().register(this.eventHandler);
        // This is the same call DebugEventHandler makes on DebugEnabledEvent. The drawer therefore
        // gets onDrawerHidden whether the log was initialized before onCreate or later.
        if (DebugLog.isInitialized()) {
            this.view.onDrawerHidden();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {
            BCleanerApplication.getEventBus().unregister(this.eventHandler);
    }
}
