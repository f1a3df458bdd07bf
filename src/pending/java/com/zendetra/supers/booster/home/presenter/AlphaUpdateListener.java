package com.zendetra.supers.booster.home.presenter;

class AlphaUpdateListener implements com.b.a.ad.b_2 {
  final DailyLeadTipPresenter presenter;

  AlphaUpdateListener(DailyLeadTipPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void a(com.b.a.ad animator) {
    int value = ((Integer) animator.l()).intValue();
    // The value is divided by 255 to get alpha. For example, 255 gives 1.0, 0 gives 0.0 and 128
    // gives about 0.50.
    this.presenter.view.setTextAlpha(value / 255.0F);
  }
}
