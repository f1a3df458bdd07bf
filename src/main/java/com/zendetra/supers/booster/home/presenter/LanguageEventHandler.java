/*
 * Event bus subscriber that lets a LanguagePresenter react on the main thread to dialog queue
 * advances and to ad system initialization.
 */
package com.zendetra.supers.booster.home.presenter;

import com.zendetra.supers.booster.event.AdInitEvent;
import com.zendetra.supers.booster.bus.event.NextDialogEvent;

/**
 * Language event bus handler.
 */
class LanguageEventHandler {

    final LanguagePresenter presenter;

    LanguageEventHandler(LanguagePresenter p) {
        presenter = p;
    }

    /**
     * Shows the tip only while the presenter is visible and is next in the dialog queue.
     */
    public void onEventMainThread(NextDialogEvent event) {
        if (presenter.visible) {
            if (presenter.getHome().getDialogQueue().isNextDialog(presenter)) {
                presenter.onShow();
            }
        }
    }

    /**
     * Sets languageReady so getState can resolve, then starts the language check.
     */
    public void onEventMainThread(AdInitEvent event) {
        presenter.languageReady = true;
        presenter.languageHelper.checkLanguage(presenter.getHome().getActivity());
    }
}
