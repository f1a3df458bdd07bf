/*
 * Home-key callback that closes the owner's search window through FloatWindowManager as soon as a
 * Home key press is reported.
 */
package com.zendetra.supers.booster.floatwindow.search.view;

import com.zendetra.supers.booster.floatwindow.FloatWindowManager;
import com.zendetra.supers.booster.service.HomeKeyListener;

class HideDelayTask extends HomeKeyListener.HomeKeyListenerAdapter {

    final SearchWindow owner;

    HideDelayTask(final SearchWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onHomeKeyPressed() {
        FloatWindowManager.removeSearchView(owner.context);
    }

}
