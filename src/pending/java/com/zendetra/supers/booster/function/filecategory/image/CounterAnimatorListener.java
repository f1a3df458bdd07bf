package com.zendetra.supers.booster.function.filecategory.image;

import com.b.a.ad;

class CounterAnimatorListener implements ad.b_2 {
  final FileCategorySecFragment outer;

  CounterAnimatorListener(FileCategorySecFragment outer) {
    this.outer = outer;
  }

  @Override
  public void a(ad animation) {
    float p = (Float) animation.l();
    // The value is multiplied by percentage and rounded. For example, 0.5 with percentage 80 shows
    // "40".
    outer.proportionText.setText("" + Math.round(p * outer.percentage));

  }
}
