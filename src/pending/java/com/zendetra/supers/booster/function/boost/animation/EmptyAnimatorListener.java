package com.zendetra.supers.booster.function.boost.animation;

/**
 * Passed to animator.a in BoostDoneAnim.onResize. All four callbacks are empty, so it adds no
 * behaviour.
 */
class EmptyAnimatorListener implements com.b.a.a_2.a_3 {
    final BoostDoneAnim owner;
    
    EmptyAnimatorListener(BoostDoneAnim owner) {
        this.owner = owner;
    }
    @Override
    public void a(com.b.a.a_2 animator) {
    }
    @Override
    public void c(com.b.a.a_2 animator) {
    }
    @Override
    public void d(com.b.a.a_2 animator) {
    }
    @Override
    public void b(com.b.a.a_2 animator) {
    }
}
