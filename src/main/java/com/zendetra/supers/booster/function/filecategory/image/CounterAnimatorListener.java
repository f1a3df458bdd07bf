/*
 * Turns each animation frame's float progress into a whole-number count shown in the outer
 * fragment's proportion text, scaled by that fragment's percentage field.
 */
package com.zendetra.supers.booster.function.filecategory.image;

import com.nineoldandroids.animation.ValueAnimator;

class CounterAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  final FileCategorySecFragment outer;

  CounterAnimatorListener(FileCategorySecFragment outer) {
    this.outer = outer;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float p = (Float) animation.getAnimatedValue();
    // Example: progress 0.5 with a percentage of 37 gives round(18.5) = 19.
    outer.proportionText.setText("" + Math.round(p * outer.percentage));

  }
}
