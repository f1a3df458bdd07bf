/*
 * Back-press listener for the home activity that enforces press-twice-to-exit. The first press
 * shows an exit toast and consumes the event. A second press within two seconds is not consumed,
 * so it passes through.
 */
package com.zendetra.supers.booster.home.presenter;

import android.os.SystemClock;

import com.zendetra.supers.booster.common.BackPressListener;
import com.zendetra.supers.booster.function.appmanager.view.ToastCode;
import com.zendetra.supers.booster.function.appmanager.view.ToastManager;
import com.zendetra.supers.booster.home.HomeContext;

public class ExitTipPresenter extends BasePresenter2 implements BackPressListener {
    private long lastExitTipTime = 0L;

    public ExitTipPresenter(HomeContext home) {
            super(home);
            getHome().getActivity().getLifecycle().add(this);
    }

    @Override
    public int getPriority() {
        return 10;
    }

    @Override
    public boolean onBackPressed() {
        long now = SystemClock.elapsedRealtime();
        boolean consumed;
        // Example: a press at 10,000 ms is consumed. A press at 11,500 ms is within 2000 ms, so it
        // passes through. A press at 12,500 ms would be consumed again and restart the window.
        if (now - lastExitTipTime <= 2000L) {
            consumed = false;
        } else {
            // First back press is intercepted
            lastExitTipTime = now;
            ToastManager.showToast(getHome().getActivity(), ToastCode.ZTOAST_MAIN_TIP_EXIT);
            consumed = true;
        }
        return consumed;
    }
}
