/*
 * Queues a rate prompt in the home dialog queue under id 4. getState asks RateManager whether the
 * prompt may show and records the result in the inherited state. onShow counts one more showing
 * and passes the index to the view.
 */
package com.zendetra.supers.booster.home.presenter;

import android.os.Bundle;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.rate.RateManager;
import com.zendetra.supers.booster.home.HomeContext;
import com.zendetra.supers.booster.home.DialogQueue.DialogState;
import com.zendetra.supers.booster.home.view.IndexCallback;

/**
 * <评分功能的presenter>
 */
public class RatePresenter extends BasePresenter implements RateContract {

    private final IndexCallback view;
    private final Object busSubscriber = new RateEventHandler(this);

    /**
     * Index handed to the view; -1 means no prompt is pending, and getState sets it to 3 once the
     * rate conditions hold.
     */
    int rateCount = -1;

    public RatePresenter(HomeContext home, IndexCallback v) {
        super(home);
        view = v;
    }

    @Override
    public int getId() {
        return 4;
    }

    @Override
    public DialogState getState() {
        // Once rateCount is 3 nothing here resets it, so later calls keep answering willShow even
        // if the conditions stop holding.
        if (RateManager.isNotificationClicked()
                && RateManager.canShowRateDialog(3)) {
            rateCount = 3;
        }
        if (rateCount != -1) {
            state = DialogState.willShow;
        }else {
            state = DialogState.willNotShow;
        }
        return state;
    }

    @Override
    protected void onShow() {
        // The show count rises only when an index was set, and before the view is told.
        if (rateCount != -1) {
            RateManager.increaseShowTimes();
            this.view.onIndexChanged(rateCount);
        }
    }

    @Override // Lifecycle
    public void onCreate(Bundle savedInstanceState) {
        BCleanerApplication.getEventBus().register(busSubscriber);
        // Records the boost or open day each time the presenter is created.
        RateManager.updateBoostOrOpenDay();
    }

    @Override
    public void onStart() {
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
        BCleanerApplication.getEventBus().unregister(busSubscriber);
    }

}
