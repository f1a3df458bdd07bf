/*
 * Flip listener installed by FlipAdToast.switchToAd that marks the toast as switched to the ad
 * once the flip layout reports state 2. Other states leave the flag unchanged, so it is never set
 * back to false here.
 */
package com.zendetra.supers.booster.function.toast.ui;

import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.FlipInterceptRelativeLayout;

class FlipAdSwitchListener implements FlipInterceptRelativeLayout.OnFlipChangeListener {
    final FlipAdToast toast;

    FlipAdSwitchListener(FlipAdToast toast) {
        this.toast = toast;
    }

    @Override
    public void onFlipChanged(FlipInterceptRelativeLayout.FlipState flipState) {
        if(flipState.getState() == 2) {
            toast.setSwitchedToAd(true);
            Loger.d("BoostAdToastController", "setSwitchToAdFinish(true)..");
        }
    }
}
