package com.lib.anim;

/**
 * Holder that RocketUpAnim keeps for its interpolators. RocketUpAnim only creates it and sets the
 * interpolator of each stage on its AnimationSet directly, so it carries nothing.
 */
public class InterpolatorHolder {
}
