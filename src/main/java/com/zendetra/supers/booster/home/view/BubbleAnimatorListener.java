/*
 * Keeps a bubble looping: each time an AnimatorSet run ends, it starts a fresh run on the same
 * RocketJetBubbleView, which picks new random start values.
 */
package com.zendetra.supers.booster.home.view;

class BubbleAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
  final RocketJetBubbleView bubbleView;
  /**
   * x and y hold the host view's width and height as passed by startAnimation, not a position.
   */
  final int x;
  final int y;
  final boolean leftSide;
  final long startTime;

  // Restarts the bubble animation with the same parameters.
  @Override
  public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
    bubbleView.startAnimation(x, y, leftSide, startTime);
  }

  BubbleAnimatorListener(RocketJetBubbleView bubbleView, int x, int y, boolean leftSide, long startTime) {
    this.bubbleView = bubbleView;
    this.x = x;
    this.y = y;
    this.leftSide = leftSide;
    this.startTime = startTime;
  }
}
