/*
 * Event-bus subscriber for DebugPresenter. A language change refreshes the drawer text, and a
 * DebugEnabledEvent calls onDrawerHidden.
 */
package com.zendetra.supers.booster.home.presenter;

import com.zendetra.supers.booster.event.DebugEnabledEvent;
import com.zendetra.supers.booster.language.event.LanguageMessageEvent;

class DebugEventHandler {
  final DebugPresenter presenter;

  DebugEventHandler(DebugPresenter presenter) {
    this.presenter = presenter;
  }

  public void onEventMainThread(LanguageMessageEvent event) {
    presenter.view.refreshText();
  }

  public void onEventMainThread(DebugEnabledEvent event) {
    this.presenter.view.onDrawerHidden();
  }
}
