/*
 * Long-lived event-bus subscriber for FunctionEntryPresenter that maps each event type to a
 * refresh. A theme change redraws the page and a language change refreshes text. AdInitEvent
 * reruns the full entry refresh, and photo deletion rechecks the lock-entry flag. New loaded
 * photos re-register the one-shot app-lock handler and request the photos again.
 */
package com.zendetra.supers.booster.home.presenter;

import com.zendetra.supers.booster.event.AdInitEvent;
import com.zendetra.supers.booster.function.applock.event.NewPhotosLoadedEvent;
import com.zendetra.supers.booster.function.applock.event.PhotoDeletedEvent;
import com.zendetra.supers.booster.language.event.LanguageMessageEvent;
import com.zendetra.supers.booster.theme.data.ThemeInfo;

class FunctionEventHandler {
  final FunctionEntryPresenter presenter;

  FunctionEventHandler(FunctionEntryPresenter presenter) {
    this.presenter = presenter;
  }

  public void onEventMainThread(ThemeInfo event) {
    this.presenter.refreshView();
  }

  public void onEventMainThread(LanguageMessageEvent event) {
    this.presenter.view.refreshText();
  }

  public void onEventMainThread(AdInitEvent event) {
    this.presenter.refreshEntries();
  }

  public void onEventMainThread(PhotoDeletedEvent event) {
    this.presenter.refreshLockEntry();
  }

  public void onEventMainThread(NewPhotosLoadedEvent event) {
    this.presenter.registerAppLock();
  }
}
