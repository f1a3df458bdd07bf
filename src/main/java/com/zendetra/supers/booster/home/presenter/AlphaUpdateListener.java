/*
 * Turns each animated integer in the 0 to 255 range into an alpha and applies it to the
 * presenter's text.
 */
package com.zendetra.supers.booster.home.presenter;

class AlphaUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
  final DailyLeadTipPresenter presenter;

  AlphaUpdateListener(DailyLeadTipPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
    int value = ((Integer) animator.getAnimatedValue()).intValue();
    // Dividing by 255.0F gives a float fraction, so 0 maps to 0.0 (transparent) and 255 maps to
    // 1.0 (opaque).
    this.presenter.view.setTextAlpha(value / 255.0F);
  }
}
