/*
 * Task posted in onPause that plays the storage progress animation when the view's queue reaches
 * it.
 */
package com.zendetra.supers.booster.home.presenter;

class ProgressAnimRunnable implements Runnable {
  final MainHomePresenter presenter;

  ProgressAnimRunnable(MainHomePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() {
    this.presenter.playProgressAnimation();
  }
}
