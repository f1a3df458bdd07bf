/*
 * Dismisses the boot pop-up when its wrapper view is slid out, then tracks a click for the
 * pop-up's entrance with the fixed argument 2.
 */
package com.zendetra.supers.booster.function.boot;

import com.zendetra.supers.booster.view.SlideDeleteView;

class BootSlideOutListener implements SlideDeleteView.OnSlideOutListener {
    final BootPopUpPresenter2 owner;

    BootSlideOutListener(BootPopUpPresenter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSlideOut() {
        owner.dismiss();
        BootPopUpPresenter.getInstance().trackClick(true, owner.bootInfo.getEntrance(), 2);
    }
}
