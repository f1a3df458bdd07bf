/*
 * Wraps the presenter's view onPageResumed call in a Runnable, so it can run wherever a Runnable
 * is accepted.
 */
package com.zendetra.supers.booster.home.presenter;

class PresenterRefreshTask implements Runnable {
  final FunctionEntryPresenter presenter;
  PresenterRefreshTask(FunctionEntryPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() {
    this.presenter.view.onPageResumed();
  }
}
