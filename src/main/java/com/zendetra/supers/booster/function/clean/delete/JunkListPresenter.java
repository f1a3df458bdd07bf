/*
 * Pushes the total junk size to a bound level view whenever size-calculation events arrive on the
 * application event bus. onAttach clears the dirty flag and subscribes, and onDetach unsubscribes.
 * A finished scan or forceRefresh sets dirty, after which updates stop.
 */
package com.zendetra.supers.booster.function.clean.delete;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.clean.event.JunkScanEvent;
import com.zendetra.supers.booster.function.clean.event.JunkSizeCalculator;
import com.zendetra.supers.booster.view.list.CoverController;
import com.zendetra.supers.booster.view.list.LevelListener;

public class JunkListPresenter implements CoverController {
    private LevelListener view;
    private boolean dirty;

    @Override
    public void onAttach() {
        dirty = false;
        BCleanerApplication.getEventBus().register(this);
    }

    @Override
    public void onDetach() {
        BCleanerApplication.getEventBus().unregister(this);
    }

    @Override
    public void bindLevelListener(LevelListener view) {
        this.view = view;
        // The two dividers are 20 MiB (20,971,520) and 300 MiB (314,572,800) written as 1024-based
        // products.
        view.setLevelDivider(20 * 1024 * 1024, 300 * 1024 * 1024);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(JunkScanEvent event) {
        // This checks static scan state, not the event instance's own data.
        if (JunkScanEvent.isScanFinished()) {
            dirty = true;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(JunkSizeCalculator event) {
        updateSize();
    }

    public void forceRefresh() {
        // The size is applied once before dirty is set, so this final value is what the view
        // keeps.
        updateSize();
        dirty = true;
    }

    public void refresh() {
        updateSize();
    }

    // Once dirty is set, the level view keeps its last value until the next attach.
    private void updateSize() {
        // Nothing happens until bindLevelListener has supplied a view.
        if (view != null && dirty == false) {
            long size = JunkSizeCalculator.getTotalSize();
            view.updateLevel(size);
        }
    }
}
